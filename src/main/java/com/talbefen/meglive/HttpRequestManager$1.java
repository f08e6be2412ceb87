/*
 * Callback for the biz token request; it holds the activity, sign and caller callback that were
 * given when the flow started. onSuccess parses the reply as JSON and passes its biz_token on,
 * together with the same sign and callback. A parse failure or an HTTP failure ends the flow
 * through onActionFailure instead.
 */
package com.talbefen.meglive;

import android.app.Activity;
import android.util.Log;

import com.talbefen.konnectedscansdk.ActionListenerCallback;

import org.json.JSONObject;

/**
 * Handles the get_biz_token reply: its biz_token starts MegLive with the same sign. A reply
 * without biz_token, or an HTTP failure, is reported to the caller's callback.
 */
public final class HttpRequestManager$1 implements HttpRequestCallBack {
    public final Activity activity;
    public final String sign;
    public final ActionListenerCallback callback;

    public HttpRequestManager$1(Activity activity, String sign, ActionListenerCallback callback) {
        this.activity = activity;
        this.sign = sign;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String response) {
        String bizToken;
        try {
            bizToken = new JSONObject(response).getString("biz_token");
        } catch (Exception e) {
            Log.e("HttpRequestManager", "get_biz_token: " + e);
            callback.onActionFailure(e);
            // Returns after reporting the failure, so the caller's callback gets exactly one
            // outcome for the request.
            return;
        }
        MegliveHelper.startMegLive(activity, bizToken, sign, callback);
    }

    @Override
    public void onFailure(int errorCode, byte[] response) {
        // The body is decoded with the platform's default charset. With status 0, the body is the
        // error text that HttpRequestManager builds when no reply arrived.
        Log.e("HttpRequestManager", "get_biz_token: status code " + errorCode + ",response " + new String(response));
        callback.onActionFailure(new Exception("status code " + errorCode + ",response " + new String(response)));
    }
}
