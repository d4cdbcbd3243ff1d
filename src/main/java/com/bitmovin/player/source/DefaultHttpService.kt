/*
 * Runs one HTTP request on Dispatchers.IO. It sends a POST when a body is given, returns
 * Manifest.Success with the response text on a success status and Manifest.Failure otherwise, and
 * always disconnects.
 */
package com.bitmovin.player.source

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection
import java.net.URL

/** Sends the requests of the player (the license check) with HttpURLConnection, off the main thread. */
internal class DefaultHttpService : ManifestFetcher {
    override suspend fun fetchManifest(
        url: URL,
        request: ManifestRequest,
        headers: Map<String, String>,
        body: String?,
        timeout: Long?,
    ): Manifest = withContext(Dispatchers.IO) {
        val connection = url.openConnection() as HttpURLConnection
        try {
            // A null timeout keeps the connection's defaults. Otherwise the same millisecond
            // value, for example 5000, sets both the connect and the read timeout.
            timeout?.let {
                connection.connectTimeout = it.toInt()
                connection.readTimeout = it.toInt()
            }
            HttpUtilsKt.applyRequestHeaders(connection, request, headers)
            if (body != null) {
                // Without a body the connection keeps HttpURLConnection's default GET. doOutput
                // must be true before the body is written.
                connection.requestMethod = "POST"
                connection.doOutput = true
                HttpUtilsKt.writeBody(connection, body)
            }
            // Reading responseCode sends the request. On a non-success status the body is never
            // read.
            if (HttpUtilsKt.isSuccessStatus(connection.responseCode)) {
                Manifest.Success(HttpUtilsKt.readString(connection.inputStream))
            } else {
                Manifest.Failure()
            }
        } finally {
            // Runs on success, on failure and when an IOException escapes. Such exceptions are not
            // caught here and reach the caller.
            connection.disconnect()
        }
    }
}
