package com.microblink.capture.analysis

/**
 * Thrown when the analyzer cannot reserve the memory it needs.
 */
class MemoryReserveFailureException(message: String) : Exception(message)
