package com.microblink.capture.core.secured

import android.content.Context
import com.microblink.capture.ping.model.SignedPayload

/**
 * Setup for offline licences: the user id is prepared, and pings are not kept, since an offline
 * licence is never reported.
 */
class LicenceInitializer : LicenceSetup {

    @Volatile
    private var initialized = false

    override fun initialize(context: Context) = initialize(context, false)

    /**
     * Runs once; [force] runs it again.
     */
    fun initialize(context: Context, force: Boolean) {
        if (initialized && !force) return
        UserIdProvider.setup(context.applicationContext)
        CallbackHolder.callback = object : PingCallback {
            override fun onCancel() = Unit

            override fun onFinish() = Unit

            override fun onResponse(pingResponse: PingResponse, signedPayload: SignedPayload) = Unit
        }
        initialized = true
    }

    companion object {
        @JvmField
        val lazyValue: Lazy<LicenceInitializer> = lazy { LicenceInitializer() }

        @JvmStatic
        val instance: LicenceInitializer
            get() = lazyValue.value
    }
}
