/*
 * Callback that reports a success flag, error code, id and two untyped payloads.
 */
package com.evvodex.tunedealer2.Helper.component;

/**
 * Listening to result
 */
public interface ResultListener {
    void onResult(boolean success, int errCode,int id, Object obj, Object extraObj);
}
