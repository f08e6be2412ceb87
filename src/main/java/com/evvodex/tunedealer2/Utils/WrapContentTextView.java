package com.evvodex.tunedealer2.Utils;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view that, once its text wraps onto several lines, shrinks its width to the widest line
 * instead of keeping the full available width.
 */
public class WrapContentTextView extends AppCompatTextView {

    public WrapContentTextView(@NonNull Context context) {
        super(context);
    }

    public WrapContentTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Do things only if not exactly specified measure.
        if(MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {

            // getLayout() is only valid after the first super.onMeasure above, so this order must
            // be kept.
            final Layout layout = getLayout();
            final int linesCount = layout.getLineCount();
            if(linesCount > 1) { // Try to adjust width only if text have more that 1 line.

                // Obtain maximum line width
                float maxLineWidth = 0.0f;
                for(int line = 0; line < linesCount; ++line)
                    maxLineWidth = Math.max(maxLineWidth, layout.getLineWidth(line));

                // Set calculated width if less than initial
                final int width = (int)Math.ceil(maxLineWidth);
                // The second measure uses AT_MOST with the widest line rounded up. For example,
                // lines of 120.3 and 98.0 px give 121.
                if(width < getMeasuredWidth())
                    super.onMeasure(View.MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), heightMeasureSpec);
            }
        }
    }

}
