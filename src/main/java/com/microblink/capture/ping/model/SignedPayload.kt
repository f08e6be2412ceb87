package com.microblink.capture.ping.model

import androidx.annotation.Keep

/**
 * Ping payload signed by native code (nativeBuildPingPayload builds it through this constructor).
 */
class SignedPayload @Keep constructor(
    val payload: String,
    val signature: String
)
