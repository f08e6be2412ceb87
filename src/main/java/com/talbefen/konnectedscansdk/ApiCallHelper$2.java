/*
 * Adapter handed to ApiCallHelper.sendRequest that passes success and failure on to a wrapped
 * KonnectedScanSDK$1, logging failures first; cancellation is ignored.
 */
package com.talbefen.konnectedscansdk;

import android.util.Log;

public final class ApiCallHelper$2 implements ActionListenerCallback {
    public final  ActionListenerCallback callback;

    public ApiCallHelper$2( KonnectedScanSDK$1 callback) {
        this.callback = callback;
    }

    public void onActionSuccess(Object object) {
        // A null wrapped callback makes success a no-op.
        if (this.callback != null) {
            this.callback.onActionSuccess(object);
        }

    }

    public void onActionFailure(Exception exception) {
        Log.e("ApiCallHelper", "" + exception);
        Log.e("ApiCallHelper", "AUTHENTICATION FAIL !!!");
        // Failure is forwarded without a null check, so the wrapped callback must be non-null.
        this.callback.onActionFailure(exception);
    }

    public void onActionCanceled() {
    }
}
