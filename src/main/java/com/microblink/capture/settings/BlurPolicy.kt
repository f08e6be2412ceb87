package com.microblink.capture.settings

/**
 * How strictly the analyzer rejects frames for blur. Passed to native code by ordinal and written
 * to a Parcel by name.
 */
enum class BlurPolicy {
    Disabled,
    Strict,
    Normal,
    Loose,
}
