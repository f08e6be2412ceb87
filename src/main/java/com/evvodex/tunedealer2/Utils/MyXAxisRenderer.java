/*
 * Chart x-axis renderer that draws each axis label as several lines, splitting it on newlines and
 * stacking the parts downward one text height apart.
 */
package com.evvodex.tunedealer2.Utils;

import android.graphics.Canvas;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

public class MyXAxisRenderer extends XAxisRenderer {

    private int labelCount;

    public MyXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans, int labelCount) {
        super(viewPortHandler, xAxis, trans);
        this.labelCount = labelCount;
    }

    @Override
    protected void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
        String line[] = formattedLabel.split("\n");
        Utils.drawXAxisValue(c, line[0], x, y, mAxisLabelPaint, anchor, angleDegrees);

        for (int i = 1; i < line.length; i++) {
            // Line i is drawn i text heights below y; with a text size of 30, "Jan\nWk1" puts
            // "Wk1" at y + 30.
            Utils.drawXAxisValue(c, line[i], x, y + (i * mAxisLabelPaint.getTextSize()), mAxisLabelPaint, anchor, angleDegrees);
        }
    }

    //split the String
    private List<String> splitByNumber(String input, int labelCount) {
        List<String> myList = new ArrayList<>();
        myList.add(input.substring(0, input.indexOf(' ')));
        myList.add(input.substring(input.indexOf(' ') + 1));
        return myList;
    }
}
