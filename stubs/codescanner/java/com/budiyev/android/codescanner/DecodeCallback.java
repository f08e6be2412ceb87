/* Stand-in for code-scanner (com.budiyev.android.codescanner, not served): DecodeCallback, told of each decoded code. */
package com.budiyev.android.codescanner;

import androidx.annotation.NonNull;

import com.google.zxing.Result;

public interface DecodeCallback {

    /** Called on the thread that handed the frame in (the camera's, not the UI thread). */
    void onDecoded(@NonNull Result result);
}
