/* Stand-in for MPAndroidChart (not served): ValueFormatter, turns axis/entry values into label text. */
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {

    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
