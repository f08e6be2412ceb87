package com.microblink.capture.settings

/**
 * How strictly the analyzer rejects frames for glare. Passed to native code by ordinal and written
 * to a Parcel by name.
 */
enum class GlarePolicy {
    Disabled,
    Strict,
    Normal,
    Loose,
}
