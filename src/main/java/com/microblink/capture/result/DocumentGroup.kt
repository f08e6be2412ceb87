package com.microblink.capture.result

/**
 * Group of the captured document. Order must match the native numbering because values are
 * looked up by ordinal.
 */
enum class DocumentGroup {
    Unknown,
    IdCard,
    Passport,
    DriverLicence,
}
