package com.microblink.capture.core.secured

import android.content.Context
import java.util.UUID

/**
 * Id of this installation, reported with every ping. Null until [setup] has run.
 */
object UserIdProvider {

    @JvmStatic
    var userId: String? = null
        private set

    /**
     * Reads the id stored in the application's preferences, creating and storing one on first use.
     */
    @JvmStatic
    fun setup(context: Context) {
        val prefs = context.getSharedPreferences("MbCaptureUserId.prefs", Context.MODE_PRIVATE)
        userId = prefs.getString("userId", null)
            ?: UUID.randomUUID().toString().also { prefs.edit().putString("userId", it).apply() }
    }
}
