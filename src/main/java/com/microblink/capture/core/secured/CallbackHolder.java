/*
 * Process-wide mutable slot for the PingCallback in use.
 */
package com.microblink.capture.core.secured;

public abstract class CallbackHolder {
    public static PingCallback callback;
}
