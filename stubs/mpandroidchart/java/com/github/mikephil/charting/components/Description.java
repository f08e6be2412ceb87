/* Stand-in for MPAndroidChart (not served): Description, the chart's description text (none is set in this app). */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
