/*
 * Stand-in for code-scanner (com.budiyev.android.codescanner, not served): CodeScanner. The camera is a
 * device, so frames come in through CodeScannerView.onPreviewFrame; while the preview runs each frame is
 * decoded with zxing's MultiFormatReader (all formats). As in the library's single-scan mode, the preview
 * stops after a code is decoded and startPreview() resumes it; releaseResources() stops it too.
 */
package com.budiyev.android.codescanner;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

public class CodeScanner {

    private final MultiFormatReader mReader = new MultiFormatReader();
    private volatile DecodeCallback mDecodeCallback;
    private volatile boolean mPreviewActive = false;

    public CodeScanner(@NonNull Context context, @NonNull CodeScannerView view) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        mReader.setHints(hints);
        view.setCodeScanner(this);
    }

    public void setDecodeCallback(DecodeCallback decodeCallback) {
        mDecodeCallback = decodeCallback;
    }

    public void startPreview() {
        mPreviewActive = true;
    }

    public void releaseResources() {
        mPreviewActive = false;
    }

    synchronized boolean decodeFrame(Bitmap frame) {
        if (!mPreviewActive || frame == null) return false;
        int width = frame.getWidth(), height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        Result result;
        try {
            result = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
        } catch (NotFoundException e) {
            return false;
        } finally {
            mReader.reset();
        }
        mPreviewActive = false;
        DecodeCallback callback = mDecodeCallback;
        if (callback != null) callback.onDecoded(result);
        return true;
    }
}
