/*
 * Stand-in for MPAndroidChart (not served): BarChart, a plain view that keeps its BarData and draws plain
 * (optionally stacked) bars, the x axis through its XAxisRenderer, the legend and, for a tapped bar, the
 * marker. Tapping a bar highlights it and tells the OnChartValueSelectedListener; tapping it again clears
 * the highlight (onNothingSelected). There is no zoom or scroll, and no y-axis labels are drawn.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BarChart extends View {

    private BarData mData;
    private String mNoDataText = "No chart data available.";
    private final Paint mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBarPaint = new Paint();
    private final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLegendPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat mValueFormat = new DecimalFormat("###,###,##0.0");

    private XAxis mXAxis;
    private YAxis mAxisLeft;
    private YAxis mAxisRight;
    private Legend mLegend;
    private Description mDescription;
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private Transformer mLeftAxisTransformer;
    private Transformer mRightAxisTransformer;
    private XAxisRenderer mXAxisRenderer;

    private float mExtraLeft, mExtraTop, mExtraRight, mExtraBottom;
    private boolean mHighlightFullBarEnabled = false;
    private OnChartValueSelectedListener mSelectionListener;
    private MarkerView mMarker;
    private Highlight mHighlight;
    private float mDownX, mDownY;

    public BarChart(Context context) {
        super(context);
        init(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        Utils.init(context);
        mXAxis = new XAxis();
        mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
        mLegend = new Legend();
        mDescription = new Description();
        mLeftAxisTransformer = new Transformer(mViewPortHandler);
        mRightAxisTransformer = new Transformer(mViewPortHandler);
        mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
        mInfoPaint.setColor(Color.rgb(247, 189, 51));
        mInfoPaint.setTextAlign(Paint.Align.CENTER);
        mInfoPaint.setTextSize(Utils.convertDpToPixel(12f));
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        mValuePaint.setTextSize(Utils.convertDpToPixel(9f));
        mValuePaint.setColor(Color.rgb(63, 63, 63));
    }

    /** Replaces the data and clears any highlight. */
    public void setData(BarData data) {
        mData = data;
        mHighlight = null;
        invalidate();
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setNoDataTextTypeface(Typeface tf) {
        mInfoPaint.setTypeface(tf);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public Description getDescription() {
        return mDescription;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.LEFT ? mLeftAxisTransformer : mRightAxisTransformer;
    }

    public void setXAxisRenderer(XAxisRenderer renderer) {
        mXAxisRenderer = renderer;
    }

    /** When on, a tap highlights the whole stack (highlight y = the bar's total) instead of one segment. */
    public void setHighlightFullBarEnabled(boolean enabled) {
        mHighlightFullBarEnabled = enabled;
    }

    /** This chart never zooms, so there is nothing to switch. */
    public void setScaleEnabled(boolean enabled) {
    }

    /** Extra space around the content, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraLeft = Utils.convertDpToPixel(left);
        mExtraTop = Utils.convertDpToPixel(top);
        mExtraRight = Utils.convertDpToPixel(right);
        mExtraBottom = Utils.convertDpToPixel(bottom);
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        mSelectionListener = l;
    }

    public void setMarker(MarkerView marker) {
        mMarker = marker;
    }

    private boolean hasData() {
        return mData != null && mData.getEntryCount() > 0;
    }

    /** Works out the axes' ranges, the content area and the value-to-pixel mapping. */
    private void prepare() {
        float halfBar = mData.getBarWidth() / 2f;
        // The x range is always padded by half a bar on each side, as MPAndroidChart does only
        // after setFitBars(true); there, by default, the range runs from the first to the last x,
        // so the outer bars are cut in half.
        mXAxis.calculate(mData.getXMin() - halfBar, mData.getXMax() + halfBar);
        mAxisLeft.calculate(mData.getYMin(), mData.getYMax());
        mAxisRight.calculate(mData.getYMin(), mData.getYMax());

        List<LegendEntry> computed = new ArrayList<>();
        // One legend entry per data set, in the set's first colour; MPAndroidChart instead lists a
        // stacked set's stack labels, each with its colour, and gives a multi-coloured set one
        // entry per colour.
        for (BarDataSet set : mData.getDataSets()) computed.add(new LegendEntry(set.getLabel(), set.getColor(0)));
        mLegend.setComputedEntries(computed);

        mViewPortHandler.setChartDimens(getWidth(), getHeight());
        float left = mExtraLeft, top = mExtraTop, right = mExtraRight, bottom = mExtraBottom;
        if (mLegend.isEnabled() && !mLegend.getEntries().isEmpty()) {
            bottom += legendHeight() + mLegend.getYOffset();
        }
        if (mXAxis.isEnabled()) {
            float labelHeight = mXAxisRenderer.getRequiredHeight();
            XAxis.XAxisPosition pos = mXAxis.getPosition();
            if (pos == XAxis.XAxisPosition.TOP || pos == XAxis.XAxisPosition.BOTH_SIDED) top += labelHeight;
            if (pos == XAxis.XAxisPosition.BOTTOM || pos == XAxis.XAxisPosition.BOTH_SIDED) bottom += labelHeight;
        }
        float minOffset = Utils.convertDpToPixel(15f);
        mViewPortHandler.restrainViewPort(Math.max(minOffset, left), Math.max(minOffset, top),
                Math.max(minOffset, right), Math.max(minOffset, bottom));

        float xRange = mXAxis.mAxisMaximum - mXAxis.mAxisMinimum;
        mLeftAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, xRange, mAxisLeft.mAxisMaximum - mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMinimum);
        mRightAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, xRange, mAxisRight.mAxisMaximum - mAxisRight.mAxisMinimum, mAxisRight.mAxisMinimum);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasData()) {
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mInfoPaint);
            return;
        }
        // The description is never drawn, nor any y-axis grid or line; MPAndroidChart draws an
        // enabled description's text in the bottom-right corner and, by default, the grid lines of
        // both y axes.
        prepare();
        mXAxisRenderer.renderGridLines(canvas);
        mXAxisRenderer.renderAxisLine(canvas);
        drawBars(canvas);
        mXAxisRenderer.renderAxisLabels(canvas);
        drawLegend(canvas);
        drawMarker(canvas);
    }

    private void drawRect(Canvas canvas, float x0, float y0, float x1, float y1, Paint paint) {
        float[] pts = {x0, y0, x1, y1};
        mLeftAxisTransformer.pointValuesToPixel(pts);
        canvas.drawRect(Math.min(pts[0], pts[2]), Math.min(pts[1], pts[3]), Math.max(pts[0], pts[2]), Math.max(pts[1], pts[3]), paint);
    }

    private void drawBars(Canvas canvas) {
        float halfBar = mData.getBarWidth() / 2f;
        List<BarDataSet> sets = mData.getDataSets();
        for (int d = 0; d < sets.size(); d++) {
            BarDataSet set = sets.get(d);
            for (int i = 0; i < set.getEntries().size(); i++) {
                BarEntry e = set.getEntries().get(i);
                float x0 = e.getX() - halfBar, x1 = e.getX() + halfBar;
                if (e.isStacked()) {
                    float posBase = 0f, negBase = 0f;
                    float[] vals = e.getYVals();
                    for (int j = 0; j < vals.length; j++) {
                        float base = vals[j] >= 0f ? posBase : negBase;
                        mBarPaint.setColor(set.getColor(j));
                        drawRect(canvas, x0, base, x1, base + vals[j], mBarPaint);
                        if (vals[j] >= 0f) posBase += vals[j];
                        else negBase += vals[j];
                    }
                } else {
                    mBarPaint.setColor(set.getColor(i));
                    drawRect(canvas, x0, 0f, x1, e.getY(), mBarPaint);
                }
                if (mHighlight != null && mHighlight.getDataSetIndex() == d && mHighlight.getX() == e.getX()) {
                    mBarPaint.setColor(set.getHighLightColor());
                    mBarPaint.setAlpha(set.getHighLightAlpha());
                    // The whole bar is shaded, from minus its negative sum up to its positive sum,
                    // even when a single segment of a stack was tapped; MPAndroidChart shades only
                    // that segment unless full-bar highlighting is on.
                    drawRect(canvas, x0, -e.getNegativeSum(), x1, e.getPositiveSum(), mBarPaint);
                    mBarPaint.setAlpha(255);
                }
                if (set.isDrawValuesEnabled()) {
                    // One label per bar: the entry's y with one decimal (12 gives "12.0"), set
                    // 4.5dp above the top of its positive part. MPAndroidChart labels each segment
                    // of a stacked bar on its own.
                    float[] pt = {e.getX(), e.getPositiveSum()};
                    mLeftAxisTransformer.pointValuesToPixel(pt);
                    canvas.drawText(mValueFormat.format(e.getY()), pt[0], pt[1] - Utils.convertDpToPixel(4.5f), mValuePaint);
                }
            }
        }
    }

    private float legendHeight() {
        applyLegendStyle();
        Paint.FontMetrics fm = mLegendPaint.getFontMetrics();
        return Math.max(Utils.convertDpToPixel(mLegend.getFormSize()), fm.descent - fm.ascent);
    }

    private void applyLegendStyle() {
        mLegendPaint.setTextSize(mLegend.getTextSize());
        mLegendPaint.setTypeface(mLegend.getTypeface());
        mLegendPaint.setColor(mLegend.getTextColor());
    }

    private void drawLegend(Canvas canvas) {
        List<LegendEntry> entries = mLegend.getEntries();
        if (!mLegend.isEnabled() || entries.isEmpty()) return;
        float height = legendHeight();
        float formSize = Utils.convertDpToPixel(mLegend.getFormSize());
        float formToText = Utils.convertDpToPixel(mLegend.getFormToTextSpace());
        float entrySpace = Utils.convertDpToPixel(mLegend.getXEntrySpace());
        float total = 0f;
        for (LegendEntry entry : entries) {
            total += formSize + (entry.label != null ? formToText + mLegendPaint.measureText(entry.label) : 0f);
        }
        total += entrySpace * (entries.size() - 1);
        float x;
        switch (mLegend.getHorizontalAlignment()) {
            case CENTER:
                x = (getWidth() - total) / 2f;
                break;
            case RIGHT:
                x = getWidth() - mLegend.getXOffset() - total;
                break;
            default:
                x = mLegend.getXOffset();
        }
        float top = getHeight() - mLegend.getYOffset() - height;
        Paint.FontMetrics fm = mLegendPaint.getFontMetrics();
        float baseline = top + (height - (fm.descent - fm.ascent)) / 2f - fm.ascent;
        for (LegendEntry entry : entries) {
            mBarPaint.setColor(entry.formColor);
            float formTop = top + (height - formSize) / 2f;
            canvas.drawRect(x, formTop, x + formSize, formTop + formSize, mBarPaint);
            x += formSize;
            if (entry.label != null) {
                x += formToText;
                canvas.drawText(entry.label, x, baseline, mLegendPaint);
                x += mLegendPaint.measureText(entry.label);
            }
            x += entrySpace;
        }
    }

    private BarEntry entryFor(Highlight h) {
        if (h == null || h.getDataSetIndex() >= mData.getDataSets().size()) return null;
        for (BarEntry e : mData.getDataSets().get(h.getDataSetIndex()).getEntries()) {
            if (e.getX() == h.getX()) return e;
        }
        return null;
    }

    private void drawMarker(Canvas canvas) {
        BarEntry e = entryFor(mHighlight);
        if (mMarker == null || e == null) return;
        float[] pt = {mHighlight.getX(), mHighlight.getY()};
        mLeftAxisTransformer.pointValuesToPixel(pt);
        mMarker.refreshContent(e, mHighlight);
        mMarker.draw(canvas, pt[0], pt[1]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!hasData()) return super.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = event.getX();
            mDownY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (Math.abs(event.getX() - mDownX) <= slop && Math.abs(event.getY() - mDownY) <= slop) {
                onTap(event.getX(), event.getY());
                performClick();
            }
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Highlights the bar nearest to the tapped x; tapping the highlighted bar again clears it. */
    private void onTap(float px, float py) {
        prepare();
        if (!mViewPortHandler.getContentRect().contains(px, py)) return;
        float xVal = mLeftAxisTransformer.pixelToValueX(px);
        float yVal = mLeftAxisTransformer.pixelToValueY(py);
        BarEntry closest = null;
        int closestSet = -1;
        List<BarDataSet> sets = mData.getDataSets();
        for (int d = 0; d < sets.size(); d++) {
            for (BarEntry e : sets.get(d).getEntries()) {
                if (closest == null || Math.abs(e.getX() - xVal) < Math.abs(closest.getX() - xVal)) {
                    closest = e;
                    closestSet = d;
                }
            }
        }
        Highlight h = null;
        if (closest != null) {
            float y = closest.getY();
            if (!mHighlightFullBarEnabled && closest.isStacked()) {
                // the stack segment under the finger (the last one when tapping above the bar)
                float base = 0f;
                for (float v : closest.getYVals()) {
                    y = v;
                    if (v >= 0f && yVal <= base + v) break;
                    base += Math.max(v, 0f);
                }
            }
            h = new Highlight(closest.getX(), y, closestSet);
        }
        if (h == null || h.equalTo(mHighlight)) {
            mHighlight = null;
            if (mSelectionListener != null) mSelectionListener.onNothingSelected();
        } else {
            mHighlight = h;
            if (mSelectionListener != null) mSelectionListener.onValueSelected(closest, h);
        }
        invalidate();
    }
}
