package com.bitmovin.player.thumbnail4

import com.bitmovin.player.thumbnail.ImageStreamInfo

/** Where thumbnails come from: a WebVTT track's URL, or the image streams of an HLS manifest. */
internal sealed class ThumbnailRequest {
    data class UrlRequest(val url: String) : ThumbnailRequest()

    data class ManifestRequest(val baseUri: String, val streams: List<ImageStreamInfo>) : ThumbnailRequest()
}
