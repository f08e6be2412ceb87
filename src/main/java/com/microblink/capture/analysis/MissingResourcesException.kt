package com.microblink.capture.analysis

/**
 * Thrown when the analyzer cannot find its resources in the assets.
 */
class MissingResourcesException(message: String) : Exception(message)
