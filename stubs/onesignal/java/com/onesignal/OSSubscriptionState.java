/* Stand-in for the OneSignal push SDK 4.x (vendor cloud service, not reachable here): OSSubscriptionState, one side of a subscription change. */
package com.onesignal;

public class OSSubscriptionState {

    private final String userId;
    private final boolean subscribed;

    OSSubscriptionState(String userId, boolean subscribed) {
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
