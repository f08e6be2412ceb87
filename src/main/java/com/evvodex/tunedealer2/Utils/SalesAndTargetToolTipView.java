/*
 * Chart marker that shows the "sales" string followed by the highlighted bar's value, centred
 * horizontally above the touched point.
 */
package com.evvodex.tunedealer2.Utils;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.evvodex.tunedealer2.R;

public class SalesAndTargetToolTipView extends MarkerView {
    private TextView tvSalesAmount;

    public SalesAndTargetToolTipView(Context context, int layoutId) {
        super(context, layoutId);
        tvSalesAmount = (TextView) findViewById(R.id.tvSalesAmount);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The highlighted entry must be a BarEntry, or the cast throws; the value is truncated
        // toward zero, so 1234.9 shows as 1234.
        BarEntry barEntry = (BarEntry) e;
        tvSalesAmount.setText(getResources().getString(R.string.sales) + " " + (int) barEntry.getY());
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Moving the marker left by half its width and up by its full height places it centred
        // above the point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }

    @Override
    public void draw(Canvas canvas, float posx, float posy) {
        super.draw(canvas, posx, posy);
        MPPointF offset = getOffsetForDrawingAtPoint(posx, posy);
    }
}
