package com.microblink.capture.core.secured

import android.content.Context

/**
 * Prepares what the analyzer needs before native initialization: the user id and the ping
 * callback. Implemented for offline ([LicenceInitializer]) and online ([SharedInstance]) licences.
 */
interface LicenceSetup {
    fun initialize(context: Context)
}
