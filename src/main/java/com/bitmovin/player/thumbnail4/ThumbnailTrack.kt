package com.bitmovin.player.thumbnail4

import com.bitmovin.player.api.media.thumbnail.Thumbnail
import com.bitmovin.player.core2.Resolution

/**
 * The thumbnails of a source: parsed from a WebVTT thumbnail track, or from one HLS image stream
 * of a given resolution.
 */
sealed class ThumbnailTrack {
    abstract val thumbnails: List<Thumbnail>

    data class Parsed(override val thumbnails: List<Thumbnail>) : ThumbnailTrack()

    data class ImageTrack(override val thumbnails: List<Thumbnail>, val resolution: Resolution) : ThumbnailTrack()
}
