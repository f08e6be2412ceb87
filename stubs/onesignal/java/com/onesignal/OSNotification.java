/* Stand-in for the OneSignal push SDK 4.x (vendor cloud service, not reachable here): OSNotification, a received push as read by the app. */
package com.onesignal;

import org.json.JSONObject;

/**
 * Keeps only these seven fields; the SDK's OSNotification also carries others, such as action
 * buttons, sound and group key.
 */
public class OSNotification {

    private final String notificationId;
    private final int androidNotificationId;
    private final String title;
    private final String body;
    private final String launchURL;
    private final String bigPicture;
    private final JSONObject additionalData;

    OSNotification(String notificationId, int androidNotificationId, String title, String body,
                   String launchURL, String bigPicture, JSONObject additionalData) {
        this.notificationId = notificationId;
        this.androidNotificationId = androidNotificationId;
        this.title = title;
        this.body = body;
        this.launchURL = launchURL;
        this.bigPicture = bigPicture;
        this.additionalData = additionalData;
    }

    public String getNotificationId() {
        return notificationId;
    }

    public int getAndroidNotificationId() {
        return androidNotificationId;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getLaunchURL() {
        return launchURL;
    }

    public String getBigPicture() {
        return bigPicture;
    }

    public JSONObject getAdditionalData() {
        return additionalData;
    }
}
