/*
 * Static entry point. init sends the caller's apiKey and appId as headers to the authentication
 * backend, and the asynchronous reply fills faceIDApiKey, faceIDSecretKey and isInit through
 * KonnectedScanSDK$1. startLivenessScan relies on that state. It signs with HMAC-SHA1 over the
 * FaceID key, an expiry, the current time and a random number, decodes the caller's Base64
 * reference image, and posts both as a multipart request for a biz token. The caller's callback is
 * handed to HttpRequestManager$1. All state is in static fields, so init must have completed
 * before a scan starts.
 */
package com.talbefen.konnectedscansdk;

import android.app.Activity;
import android.util.Base64;
import android.util.Log;

import com.talbefen.konnectedscan.R;
import com.talbefen.konnectedscansdk.entity.EkycResult;
import com.talbefen.meglive.HttpRequestManager;
import com.talbefen.meglive.HttpRequestManager$1;
import com.talbefen.meglive.MultipartEntity;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public class KonnectedScanSDK {

    static final String TAG = KonnectedScanSDK.class.getCanonicalName();
    /**
     * Set by KonnectedScanSDK$1 on the background thread; it stays false until authentication
     * succeeds and is cleared again after any failed attempt.
     */
    public static boolean isInit;
    public static EkycResult ekycResult = new EkycResult();

    public static String apiKey = null;
    public static String appId = null;
    public static String faceIDApiKey = null;
    public static String faceIDSecretKey = null;

    /**
     * Returns before authentication finishes, because isInit changes later on the worker thread. A
     * scan started right after this call may still see false.
     */
    public static synchronized void init(String apiKeyP, String appIdP) {
        apiKey = apiKeyP;
        appId = appIdP;
        if (null == ApiCallHelper.INSTANCE) {
            ApiCallHelper.INSTANCE = new ApiCallHelper();
        }

        HashMap<String, String> headers = new HashMap<>();
        headers.put("apiKey", apiKey);
        headers.put("appId", appId);
        // The body is an empty JSON object; the credentials travel only in the headers.
        ApiCallHelper.sendRequest(
                headers,
                new JSONObject(),
                new ApiCallHelper$2(new KonnectedScanSDK$1())
        );
    }

    public static void startDocumentScan(Activity act, @Enums.DocumentType int documentType) {
        if (isInit) {
            Log.e(TAG, "Nothing happens");
        } else {
            Log.e(TAG, act.getString(R.string.init_sdk_message));
        }
    }

    public static void startBarcodeScan(Activity act) {
    }

    public static void startLivenessScan(Activity act, String frameData, @Enums.LivenessType String livenessType, ActionListenerCallback callback) {
        if (isInit) {
            // Only the three Enums.LivenessType values pass; a null livenessType throws before
            // reaching the else branch.
            if (livenessType.equals(Enums.LivenessType.MEGLIVE) || livenessType.equals(Enums.LivenessType.STILL) || livenessType.equals(Enums.LivenessType.FLASH)) {
                // Variable for FaceID Sign
                String BACKEND_KEY = faceIDApiKey;
                String BACKEND_SECRET = faceIDSecretKey;
                int randint = new SecureRandom().nextInt();
                randint = Math.abs(randint);
                // The expiry is 360000 ms (360 s) ahead, and both times are in whole seconds: for
                // example, now 1000000000 gives expiry 1000000360.
                long expiredtime = (System.currentTimeMillis() + 360000)/1000;
                long now = System.currentTimeMillis()/1000;

                // Step 1. Generate sign: Base64 of the HMAC-SHA1 digest followed by the plain text
                String mSign = null;
                try {
                    byte[] hashBytes = null;

                    // Fields a to d are the FaceID key, expiry, current time and random number,
                    // for example "a=K&b=1000000360&c=1000000000&d=42".
                    String plainText = String.format("a=%s&b=%d&c=%d&d=%d", BACKEND_KEY, expiredtime, now, randint);
                    byte[] plainTextBytes = plainText.getBytes();
                    Mac mac = Mac.getInstance("HmacSHA1");
                    SecretKeySpec secretKey = new SecretKeySpec(BACKEND_SECRET.getBytes(), "HmacSHA1");
                    mac.init(secretKey);
                    hashBytes = mac.doFinal(plainTextBytes);

                    // The 20-byte HMAC-SHA1 digest comes first, then the plain-text bytes; a
                    // 40-byte plain text therefore yields a 60-byte buffer.
                    byte[] dataToEncode = new byte[hashBytes.length + plainText.getBytes().length];
                    System.arraycopy(hashBytes, 0, dataToEncode, 0, hashBytes.length);
                    System.arraycopy(plainText.getBytes(), 0, dataToEncode, hashBytes.length, plainText.getBytes().length);
                    // The character class strips whitespace, asterisks and tabs, which removes the
                    // line breaks that Base64.DEFAULT inserts.
                    mSign = Base64.encodeToString(dataToEncode, Base64.DEFAULT).replaceAll("[\\s*\t\n\r]", "");
                } catch (
                        Exception e) {
                    e.printStackTrace();
                }

//              Decode the reference image
                byte[] imageByte = Base64.decode(frameData, Base64.DEFAULT);

                // Lazily creates the shared HttpRequestManager instance, the same way init handles
                // ApiCallHelper.
                if (null == HttpRequestManager.instance) {
                    HttpRequestManager.instance = new HttpRequestManager();
                }
                HttpRequestManager mHttpRequestManager = HttpRequestManager.instance;
                String uuid = UUID.randomUUID().toString();
//              Step 2. Check liveness
                MultipartEntity entity = new MultipartEntity();
                // Each field goes as a text/plain part; only the image uses binary encoding with a
                // file name.
                entity.writeToOutputStream("sign", mSign.getBytes(), "text/plain; charset=UTF-8", entity.BIT_ENCODING, "");
                entity.writeToOutputStream("sign_version", "hmac_sha1".getBytes(), "text/plain; charset=UTF-8", entity.BIT_ENCODING, "");
                entity.writeToOutputStream("liveness_type", livenessType.getBytes(), "text/plain; charset=UTF-8", entity.BIT_ENCODING, "");
                entity.writeToOutputStream("comparison_type", "0".getBytes(), "text/plain; charset=UTF-8", entity.BIT_ENCODING, "");
                entity.writeToOutputStream("uuid", uuid.getBytes(), "text/plain; charset=UTF-8", entity.BIT_ENCODING, "");
                entity.writeToOutputStream("image_ref1", imageByte, "application/octet-stream", entity.BINARY_ENCODING, "image_ref1");
                // The result reaches the caller through HttpRequestManager$1, which also receives
                // the activity and the sign.
                HttpRequestManager.sendMultipartRequest(act.getApplicationContext(), com.evvodex.tunedealer2.Constant.URL.hostOr("https://api-sgp.megvii.com", "") + "/faceid/v3/sdk/get_biz_token", entity, new HashMap<>(), new HttpRequestManager$1(act, mSign, callback));
            } else {
                Log.e(TAG, "Invalid liveness type");
                callback.onActionFailure(new Exception("Invalid liveness type"));
            }
        } else {
            // An invalid type and an uninitialised SDK both report through the callback
            // synchronously, on the caller's thread.
            Log.e(TAG, "Invalid user");
            callback.onActionFailure(new Exception("Invalid user"));
        }
    }

}
