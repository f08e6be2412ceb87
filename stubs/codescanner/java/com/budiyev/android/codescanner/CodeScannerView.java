/*
 * Stand-in for code-scanner (com.budiyev.android.codescanner, not served): CodeScannerView, the camera
 * preview area. There is no camera here: whatever stands in for it hands frames to onPreviewFrame, and the
 * CodeScanner bound to this view decodes them. Layouts use it without custom attributes.
 */
package com.budiyev.android.codescanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CodeScannerView extends FrameLayout {

    private CodeScanner mCodeScanner;

    public CodeScannerView(Context context) {
        super(context);
    }

    public CodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CodeScannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    void setCodeScanner(CodeScanner codeScanner) {
        mCodeScanner = codeScanner;
    }

    /** A camera frame; decoded by the bound scanner while its preview runs. Returns whether a code was found. */
    public boolean onPreviewFrame(Bitmap frame) {
        return mCodeScanner != null && mCodeScanner.decodeFrame(frame);
    }
}
