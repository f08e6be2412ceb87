package com.microblink.capture.settings

/**
 * Strategy the analyzer captures a document side with. Passed to native code by ordinal.
 */
enum class CaptureStrategy {
    Default,
}
