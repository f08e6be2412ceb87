/*
 * Posts a JSON body with optional headers to the authentication endpoint on a new background
 * thread and reports the parsed reply through the given callback. A reply whose code field equals
 * the string "200" counts as success, and the whole JSON object is handed on. Any other code
 * becomes an exception carrying the code and message. With a non-null callback, an unparsable
 * body, a missing field or a network error each ends in onActionFailure, called on the worker
 * thread.
 */
package com.talbefen.konnectedscansdk;

import android.util.Log;

import com.github.kevinsawicki.http.HttpRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class ApiCallHelper {
    /**
     * Created by KonnectedScanSDK.init if absent; sendRequest is static and does not use it.
     */
    public static ApiCallHelper INSTANCE;

    public static void sendRequest(HashMap headers, JSONObject requestBody,  ApiCallHelper$2 requestCallback) {
        // The call returns at once; callbacks run on this worker thread, not on the caller's.
        new Thread(()-> {
            try {
                final HttpRequest req = HttpRequest.post("https://ekyc.backend.example/konnectedScanBackend/api/app/auth")
                    .contentType("application/json")
                    .accept("application/json");
                    if (headers != null) req.headers(headers);
                    req.send(requestBody.toString());

                final String resStr = req.body();
                JSONObject responseBody;
                try {
                    responseBody = new JSONObject(resStr);
                } catch(JSONException e) {
                    Log.i("ApiCallHelper", "response: " + resStr);
                    requestCallback.onActionFailure(e);
                    return;
                }
                // The response carries credentials, so only its code is logged
                Log.i("ApiCallHelper", "response code: " + responseBody.opt("code"));

                if (null != requestCallback) {
                    try {
                        // The comparison is against the string "200", so a numeric code value in
                        // the JSON does not match.
                        if (responseBody.get("code").equals("200")) {
                            requestCallback.onActionSuccess(responseBody);
                        } else {
                            requestCallback.onActionFailure(new Exception("Code: " + responseBody.get("code") + ", Message: " + responseBody.get("message")));
                        }
                    } catch (JSONException e) {
                        requestCallback.onActionFailure(e);
                    }
                }
            }catch (Exception e) {
                Log.e("ApiCallHelper", e.toString());
                requestCallback.onActionFailure(e);
            }
        }).start();
    }
}
