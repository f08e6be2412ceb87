/* Stand-in for MPAndroidChart (not served): YAxis, a value axis (left or right) and its range. */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    private final AxisDependency mAxisDependency;
    /** Room kept above/below the data, in percent of the range. */
    protected float mSpaceTop = 10f;
    protected float mSpaceBottom = 10f;

    public YAxis(AxisDependency position) {
        mAxisDependency = position;
    }

    public AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    @Override
    public void calculate(float dataMin, float dataMax) {
        super.calculate(dataMin, dataMax);
        float range = Math.abs(mAxisMaximum - mAxisMinimum);
        if (!mCustomAxisMin) mAxisMinimum -= range / 100f * mSpaceBottom;
        if (!mCustomAxisMax) mAxisMaximum += range / 100f * mSpaceTop;
    }
}
