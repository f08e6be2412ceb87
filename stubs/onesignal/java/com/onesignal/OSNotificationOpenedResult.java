/* Stand-in for the OneSignal push SDK 4.x (vendor cloud service, not reachable here): OSNotificationOpenedResult, handed to the opened handler on a tap. */
package com.onesignal;

public class OSNotificationOpenedResult {

    private final OSNotification notification;

    OSNotificationOpenedResult(OSNotification notification) {
        this.notification = notification;
    }

    public OSNotification getNotification() {
        return notification;
    }
}
