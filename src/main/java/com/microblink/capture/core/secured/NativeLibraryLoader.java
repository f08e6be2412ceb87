/*
 * Loads the native Capture library once, when the class initialises, and stores any Error instead
 * of letting class loading fail.
 */
package com.microblink.capture.core.secured;

import android.util.Log;

public abstract class NativeLibraryLoader {
    public static final Error loadError;

    static {
        Log.d("NativeLibraryLoader", "Loading native library " + "Capture" + ".so");
        Error err;
        try {
            System.loadLibrary("Capture");
            err = null;
        } catch (Error e) {
            Log.e("NativeLibraryLoader", "Error loading native library!", e);
            err = e;
        }
        loadError = err;
    }

    /**
     * Rethrows the same stored Error on every call after a failed load.
     */
    public static void ensureLoaded() {
        Error error = loadError;
        if (error != null) {
            throw error;
        }
    }
}
