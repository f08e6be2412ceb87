/* Stand-in for the MegLive face SDK (Megvii, vendor AAR, not served). The real manager fetches its
 * licence and config from the FaceID host, loads the face model and runs the face-action camera
 * screen. This one has no camera, no model and no network; it answers at once, on the calling
 * thread:
 * - preDetect: onPreStart, then onPreFinish(bizToken, 1000, "SUCCESS") when a biz token and a host
 *   are given, else onPreFinish(bizToken, 1001, "ILLEGAL_PARAMETER: ...").
 * - startDetect: after a successful preDetect, onDetectFinish(bizToken, 1000, "SUCCESS", data), data
 *   being JSON text with the biz token, language, host and vertical detection type and a "frames"
 *   list: what the camera saw, as Base64 JPEG. The camera is a device: here it is the JPEG file
 *   named by the system property "meglive.camera.file"; without it no face was captured and the list
 *   is empty (what verify makes of it is the FaceID server's answer);
 *   without a preDetect, onDetectFinish(bizToken, 1001, "ILLEGAL_PARAMETER: preDetect first", null).
 * 1001 is this stand-in's code for a missing input; 1000 and 6000 (cancel) are the ones the app reads. */
package com.megvii.meglive_sdk.manager;

import android.content.Context;
import android.util.Base64;

import com.megvii.meglive_sdk.listener.DetectCallback;
import com.megvii.meglive_sdk.listener.PreCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;

public class MegLiveManager {
    private static MegLiveManager instance;

    private String bizToken;
    private String language;
    private String host;
    private boolean prepared;
    private int verticalDetectionType;

    public static synchronized MegLiveManager getInstance() {
        if (instance == null) {
            instance = new MegLiveManager();
        }
        return instance;
    }

    public void preDetect(Context context, String bizToken, String language, String host, String modelPath, HashMap<String, String> params, PreCallback callback) {
        callback.onPreStart();
        this.bizToken = bizToken;
        this.language = language;
        this.host = host;
        prepared = false;
        if (bizToken == null || bizToken.isEmpty()) {
            callback.onPreFinish(bizToken, 1001, "ILLEGAL_PARAMETER: biz_token");
        } else if (host == null || host.isEmpty()) {
            callback.onPreFinish(bizToken, 1001, "ILLEGAL_PARAMETER: host");
        } else {
            prepared = true;
            callback.onPreFinish(bizToken, 1000, "SUCCESS");
        }
    }

    public void setVerticalDetectionType(int type) {
        verticalDetectionType = type;
    }

    public void startDetect(DetectCallback callback) {
        if (!prepared) {
            callback.onDetectFinish(bizToken, 1001, "ILLEGAL_PARAMETER: preDetect first", null);
            return;
        }
        // One detection per preDetect, as each biz token is good for one verify.
        prepared = false;
        String data;
        try {
            JSONArray frames = new JSONArray();
            String camera = System.getProperty("meglive.camera.file");
            if (camera != null) {
                frames.put(Base64.encodeToString(Files.readAllBytes(Paths.get(camera)), Base64.NO_WRAP));
            }
            data = new JSONObject()
                    .put("biz_token", bizToken)
                    .put("language", language)
                    .put("host", host)
                    .put("vertical_detection_type", verticalDetectionType)
                    .put("frames", frames)
                    .toString();
        } catch (JSONException | IOException e) {
            callback.onDetectFinish(bizToken, 1001, "ILLEGAL_PARAMETER: " + e.getMessage(), null);
            return;
        }
        callback.onDetectFinish(bizToken, 1000, "SUCCESS", data);
    }
}
