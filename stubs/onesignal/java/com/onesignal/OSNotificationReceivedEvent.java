/* Stand-in for the OneSignal push SDK 4.x (vendor cloud service, not reachable here): OSNotificationReceivedEvent, handed to the will-show-in-foreground handler; complete(n) says what to display (null = nothing). */
package com.onesignal;

public class OSNotificationReceivedEvent {

    private final OSNotification notification;
    private OSNotification completed;

    OSNotificationReceivedEvent(OSNotification notification) {
        this.notification = notification;
    }

    public OSNotification getNotification() {
        return notification;
    }

    public void complete(OSNotification notification) {
        completed = notification;
    }

    OSNotification getCompleted() {
        return completed;
    }
}
