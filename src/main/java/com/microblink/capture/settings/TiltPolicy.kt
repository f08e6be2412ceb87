package com.microblink.capture.settings

/**
 * How strictly the analyzer rejects frames for tilt. Passed to native code by ordinal and written
 * to a Parcel by name.
 */
enum class TiltPolicy {
    Disabled,
    Strict,
    Normal,
    Loose,
}
