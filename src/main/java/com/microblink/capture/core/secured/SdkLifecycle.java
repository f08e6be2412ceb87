/*
 * Create and stop hooks taking a Context; stopping may be interrupted.
 */
package com.microblink.capture.core.secured;

import android.content.Context;

public interface SdkLifecycle {
    void onCreate(Context context);

    void onStop(Context context) throws InterruptedException;
}
