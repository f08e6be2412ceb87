/* Stand-in for the OneSignal push SDK 4.x (vendor cloud service, not reachable here): OSDeviceState, a snapshot of the device's player id and subscription. */
package com.onesignal;

public class OSDeviceState {

    private final String userId;
    private final boolean subscribed;

    OSDeviceState(String userId, boolean subscribed) {
        this.userId = userId;
        this.subscribed = subscribed;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isSubscribed() {
        return subscribed;
    }
}
