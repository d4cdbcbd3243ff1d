package com.bitmovin.player.source

import java.net.URL

/** Sends an HTTP request: a POST of the body when there is one, else a GET. */
interface ManifestFetcher {
    suspend fun fetchManifest(
        url: URL,
        request: ManifestRequest,
        headers: Map<String, String> = emptyMap(),
        body: String? = null,
        timeout: Long? = 30000L,
    ): Manifest
}
