/*
 * Stand-in for the OneSignal push SDK 4.x (com.onesignal:OneSignal; a vendor cloud service, not reachable
 * here): OneSignal. Keeps the app id, handlers, external user id and push-disabled flag in memory; the
 * generated user id and the push-disabled flag are kept in the "OneSignal" shared preferences, as the
 * real SDK keeps its player. The device is subscribed once initialised with an app id, unless push is
 * disabled; subscription observers are told when that changes.
 * There is no push service here: a message is handed in through deliver(payload) (what the SDK's
 * service does when a push arrives: runs the will-show-in-foreground handler) and open(payload) (a tap
 * on it: runs the opened handler), both on the caller's thread. Payload fields: notificationId,
 * androidNotificationId (int; random when absent), title, body, launchURL, bigPicture,
 * additionalData (object).
 */
package com.onesignal;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class OneSignal {

    public interface OSNotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenedResult result);
    }

    public interface OSNotificationWillShowInForegroundHandler {
        void notificationWillShowInForeground(OSNotificationReceivedEvent notificationReceivedEvent);
    }

    private static Context appContext;
    private static String appId;
    private static String userId;
    private static String externalUserId;
    private static boolean pushDisabled;
    private static OSNotificationOpenedHandler openedHandler;
    private static OSNotificationWillShowInForegroundHandler foregroundHandler;
    private static final List<OSSubscriptionObserver> subscriptionObservers = new CopyOnWriteArrayList<>();

    public static synchronized void initWithContext(Context context) {
        OSSubscriptionState from = subscriptionState();
        appContext = context.getApplicationContext();
        SharedPreferences prefs = prefs();
        userId = prefs.getString("userId", null);
        if (userId == null) {
            userId = UUID.randomUUID().toString();
            prefs.edit().putString("userId", userId).apply();
        }
        pushDisabled = prefs.getBoolean("pushDisabled", false);
        notifyObservers(from);
    }

    public static synchronized void setAppId(String newAppId) {
        OSSubscriptionState from = subscriptionState();
        appId = newAppId;
        notifyObservers(from);
    }

    public static synchronized void disablePush(boolean disable) {
        OSSubscriptionState from = subscriptionState();
        pushDisabled = disable;
        if (appContext != null) {
            prefs().edit().putBoolean("pushDisabled", disable).apply();
        }
        notifyObservers(from);
    }

    /** Null until initWithContext, as in the SDK. */
    public static synchronized OSDeviceState getDeviceState() {
        return appContext == null ? null : new OSDeviceState(userId, isSubscribed());
    }

    public static void addSubscriptionObserver(OSSubscriptionObserver observer) {
        subscriptionObservers.add(observer);
    }

    public static synchronized void setExternalUserId(String id) {
        externalUserId = id;
    }

    public static synchronized void removeExternalUserId() {
        externalUserId = null;
    }

    public static void setNotificationOpenedHandler(OSNotificationOpenedHandler handler) {
        openedHandler = handler;
    }

    public static void setNotificationWillShowInForegroundHandler(OSNotificationWillShowInForegroundHandler handler) {
        foregroundHandler = handler;
    }

    /** Cancels the shown Android notification with that id. */
    public static void removeNotification(int androidNotificationId) {
        if (appContext != null) {
            ((NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(androidNotificationId);
        }
    }

    /**
     * A push arrives: runs the will-show-in-foreground handler. Returns the notification the handler
     * completed with (the one to display; null = not shown), or null when the device is not subscribed.
     */
    public static OSNotification deliver(JSONObject payload) {
        if (!isSubscribed()) {
            return null;
        }
        OSNotification notification = toNotification(payload);
        OSNotificationWillShowInForegroundHandler handler = foregroundHandler;
        if (handler == null) {
            return notification;
        }
        OSNotificationReceivedEvent event = new OSNotificationReceivedEvent(notification);
        handler.notificationWillShowInForeground(event);
        return event.getCompleted();
    }

    /** The user taps a delivered push: runs the opened handler. */
    public static void open(JSONObject payload) {
        OSNotificationOpenedHandler handler = openedHandler;
        if (handler != null) {
            handler.notificationOpened(new OSNotificationOpenedResult(toNotification(payload)));
        }
    }

    private static OSNotification toNotification(JSONObject payload) {
        int androidId = payload.has("androidNotificationId") ? payload.optInt("androidNotificationId") : new Random().nextInt();
        return new OSNotification(payload.optString("notificationId", null), androidId,
                payload.optString("title", null), payload.optString("body", null),
                payload.optString("launchURL", null), payload.optString("bigPicture", null),
                payload.optJSONObject("additionalData"));
    }

    private static SharedPreferences prefs() {
        return appContext.getSharedPreferences("OneSignal", Context.MODE_PRIVATE);
    }

    private static synchronized boolean isSubscribed() {
        return appContext != null && appId != null && !pushDisabled;
    }

    private static OSSubscriptionState subscriptionState() {
        return new OSSubscriptionState(userId, isSubscribed());
    }

    private static void notifyObservers(OSSubscriptionState from) {
        OSSubscriptionState to = subscriptionState();
        if (from.isSubscribed() != to.isSubscribed()) {
            for (OSSubscriptionObserver observer : subscriptionObservers) {
                observer.onOSSubscriptionChanged(new OSSubscriptionStateChanges(from, to));
            }
        }
    }
}
