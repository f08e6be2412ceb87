package com.microblink.capture.core.secured

import java.io.IOException

/**
 * A connection failed while its response was read.
 */
class ConnectionException(cause: Throwable) : IOException(cause)
