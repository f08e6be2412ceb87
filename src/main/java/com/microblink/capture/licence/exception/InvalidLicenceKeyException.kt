package com.microblink.capture.licence.exception

/**
 * Thrown when no licence has been set or the licence is refused.
 */
class InvalidLicenceKeyException(message: String) : RuntimeException(message)
