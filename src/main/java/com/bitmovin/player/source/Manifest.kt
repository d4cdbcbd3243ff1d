package com.bitmovin.player.source

/** The answer to an HTTP request: the body of a successful response, or a failure. */
sealed class Manifest {
    class Success(val body: String) : Manifest()

    class Failure : Manifest()
}

/** The kind of body a request sends, with its content type. */
enum class ManifestRequest(val contentType: String) {
    Json("application/json"),
}
