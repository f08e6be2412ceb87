/*
 * Fills a chart marker with the first two stacked values of the highlighted bar and places it
 * centred above the touched point. Each value is prefixed by a label string and formatted through
 * the currency string resource.
 */
package com.evvodex.tunedealer2.Utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.evvodex.tunedealer2.R;

/**
 * Chart marker showing the own and tier one values of the highlighted stacked bar.
 */
@SuppressLint("ViewConstructor")
public class ToolTipView extends MarkerView {

    private TextView tvOwnMarker;
    private TextView tvDownlineMarker;

    public ToolTipView(Context context, int layoutResource) {
        super(context, layoutResource);

        tvOwnMarker = findViewById(R.id.tvOwnMarker);
        tvDownlineMarker = findViewById(R.id.tvDownlineMarker);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void refreshContent(Entry marker, Highlight highlight) {

        // The cast requires BarEntry data with at least two stacked y values: index 0 feeds the
        // own line and index 1 the tier one line.
        BarEntry entry = (BarEntry) marker;
        tvOwnMarker.setText(String.format("%s%s", getContext().getString(R.string.legend_you_colon), String.format(getResources().getString(R.string.standard_currency), entry.getYVals()[0])));
        tvDownlineMarker.setText(String.format("%s%s", getContext().getString(R.string.tier_one_colon), String.format(getResources().getString(R.string.standard_currency), entry.getYVals()[1])));

        // Called after the text is set, so MarkerView measures and lays out the new content.
        super.refreshContent(marker, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Shifts left by half the width and up by the full height, so a 200x80 marker gets offset
        // (-100, -80). Integer division truncates, so width 201 also gives -100.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }

    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        super.draw(canvas, posX, posY);

        getOffsetForDrawingAtPoint(posX, posY);
    }
}
