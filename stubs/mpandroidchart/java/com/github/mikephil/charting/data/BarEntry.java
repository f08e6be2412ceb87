/* Stand-in for MPAndroidChart (not served): BarEntry, a bar at x; stacked when built from several values. */
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {

    private float[] mYVals;
    private float mPositiveSum;
    private float mNegativeSum;

    public BarEntry(float x, float y) {
        super(x, y);
    }

    /** A stacked bar; its y is the sum of the stack's values. */
    public BarEntry(float x, float[] vals) {
        super(x, 0f);
        mYVals = vals;
        float sum = 0f;
        for (float v : vals) {
            sum += v;
            if (v >= 0f) mPositiveSum += v;
            else mNegativeSum -= v;
        }
        setY(sum);
    }

    /** The stack's values, or null for a plain bar. */
    public float[] getYVals() {
        return mYVals;
    }

    public boolean isStacked() {
        return mYVals != null;
    }

    public float getPositiveSum() {
        return mYVals != null ? mPositiveSum : Math.max(getY(), 0f);
    }

    public float getNegativeSum() {
        return mYVals != null ? mNegativeSum : Math.max(-getY(), 0f);
    }
}
