/* Stand-in for the OneSignal push SDK 4.x (vendor cloud service, not reachable here): OSSubscriptionObserver, told when the device's push subscription changes. */
package com.onesignal;

public interface OSSubscriptionObserver {

    void onOSSubscriptionChanged(OSSubscriptionStateChanges stateChanges);
}
