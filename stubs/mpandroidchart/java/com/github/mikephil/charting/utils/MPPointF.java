/* Stand-in for MPAndroidChart (not served): MPPointF, a plain x/y pair used for offsets and anchors. */
package com.github.mikephil.charting.utils;

public class MPPointF {

    public float x;
    public float y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
