/*
 * Authentication callback that stores the FaceID key pair from a successful reply into
 * KonnectedScanSDK's static fields and sets isInit. Any failure, including a missing key field or
 * a result that is not a JSONObject, clears isInit.
 */
package com.talbefen.konnectedscansdk;

import android.util.Log;

import org.json.JSONObject;

public final class KonnectedScanSDK$1 implements ActionListenerCallback {
    public void onActionSuccess(Object result) {
        try {
            JSONObject obj = (JSONObject) result;
            KonnectedScanSDK.faceIDApiKey = obj.getString("apiKey");
            KonnectedScanSDK.faceIDSecretKey = obj.getString("secretKey");
            // isInit is set only after both keys have been read.
            KonnectedScanSDK.isInit = true;
        } catch (Exception e) {
            KonnectedScanSDK.isInit = false;
            Log.e(KonnectedScanSDK.TAG, "Something went wrong. Authentication Failed");
        }
    }

    @Override
    public void onActionFailure(Exception e) {
        KonnectedScanSDK.isInit = false;
    }

    @Override
    public void onActionCanceled() {

    }
}
