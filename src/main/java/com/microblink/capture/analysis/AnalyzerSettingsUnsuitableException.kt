package com.microblink.capture.analysis

/**
 * Thrown when the analyzer settings cannot be met with the resolution of the analyzed image.
 */
class AnalyzerSettingsUnsuitableException(message: String) : Exception(message)
