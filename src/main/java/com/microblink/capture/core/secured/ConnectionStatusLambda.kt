package com.microblink.capture.core.secured

/**
 * Connects the [HttpConnector] and returns the HTTP response code of its connection.
 * A failure while reading the response code is wrapped in [ConnectionException].
 */
internal class ConnectionStatusLambda(
    private val connector: HttpConnector,
) : () -> Int {
    override operator fun invoke(): Int {
        connector.connect()
        // Only a failure while reading the code is wrapped; exceptions from connect() propagate
        // unchanged.
        return try {
            connector.connection.responseCode
        } catch (e: Exception) {
            throw ConnectionException(e)
        }
    }
}
