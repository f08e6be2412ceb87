/* Stand-in for the MegLive face SDK (Megvii, vendor AAR, not served): the listener of
 * MegLiveManager.startDetect. code 1000 = detection done, megLiveData is the data to send to
 * FaceID verify; 6000 = the user cancelled; any other code = failure with errorMessage. */
package com.megvii.meglive_sdk.listener;

public interface DetectCallback {
    void onDetectFinish(String bizToken, int errorCode, String errorMessage, String megLiveData);
}
