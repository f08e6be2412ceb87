/*
 * Callback contract reporting an asynchronous action's success result, failure or cancellation.
 */
package com.talbefen.konnectedscansdk;

public interface ActionListenerCallback {
    void onActionSuccess(Object result);

    void onActionFailure(Exception e);

    void onActionCanceled();
}
