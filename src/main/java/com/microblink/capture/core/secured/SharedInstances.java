/*
 * One SharedInstance, created at class initialisation and shared process-wide.
 */
package com.microblink.capture.core.secured;

public final class SharedInstances {
    public static final SharedInstance instance = new SharedInstance();
}
