/* Stand-in for the MegLive face SDK (Megvii, vendor AAR, not served): the SDK's settings holder,
 * read by util.ImageUtils. The stand-in fetches no configuration, so HD images stay off
 * (hdImageEnabled false) and their JPEG quality stays at 0.8 (80). */
package com.megvii.meglive_sdk.util;

import android.content.Context;

public final class ConfigManager {
    private static ConfigManager instance;

    public float hdImageQuality = 0.8f;
    public boolean hdImageEnabled = false;

    public static synchronized ConfigManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }
}
