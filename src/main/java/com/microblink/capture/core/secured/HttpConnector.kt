package com.microblink.capture.core.secured

import java.net.HttpURLConnection
import java.net.URL

/**
 * One HTTP connection to [url]; [connect] opens it.
 */
internal class HttpConnector(url: URL) {

    val connection: HttpURLConnection = url.openConnection() as HttpURLConnection

    fun connect() = connection.connect()
}
