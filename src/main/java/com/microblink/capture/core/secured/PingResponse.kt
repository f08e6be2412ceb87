package com.microblink.capture.core.secured

/**
 * Scan type a ping payload is reported for; the ordinal is passed to native code.
 */
enum class PingResponse {
    IMAGE_STREAM,
}
