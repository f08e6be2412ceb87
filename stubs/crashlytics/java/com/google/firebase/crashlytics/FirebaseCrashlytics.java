/*
 * Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics; a vendor cloud service, not
 * reachable here): FirebaseCrashlytics. Nothing is sent: the user id, custom keys and log lines are kept
 * in memory, and each log line and recorded exception goes to android.util.Log (tag "FirebaseCrashlytics"),
 * an exception together with the user id and keys a report would carry.
 */
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseCrashlytics {

    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private final Map<String, String> customKeys = new LinkedHashMap<>();
    private final List<String> logs = new ArrayList<>();
    private String userId;

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public synchronized void log(String message) {
        logs.add(message);
        Log.i(TAG, message);
    }

    public synchronized void recordException(Throwable throwable) {
        Log.w(TAG, "non-fatal, userId=" + userId + ", keys=" + customKeys, throwable);
    }

    public synchronized void setCustomKey(String key, String value) {
        customKeys.put(key, value);
    }

    public synchronized void setUserId(String identifier) {
        userId = identifier;
    }
}
