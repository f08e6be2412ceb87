/* Stand-in for the MegLive face SDK (Megvii, vendor AAR, not served): the listener of
 * MegLiveManager.preDetect. onPreStart when preparation begins; onPreFinish(bizToken, code, message)
 * when it ends, code 1000 meaning ready. */
package com.megvii.meglive_sdk.listener;

public interface PreCallback {
    void onPreStart();

    void onPreFinish(String bizToken, int errorCode, String errorMessage);
}
