package com.bitmovin.player.api.media.thumbnail

import android.net.Uri
import com.bitmovin.player.api.media.MediaTrackRole
import com.bitmovin.player.api.media.Track
import com.bitmovin.player.api.media.TrackType

/** One thumbnail: its time span, the area in the (sprite) image, the image URI and the cue text. */
data class Thumbnail(
    val start: Double,
    val end: Double,
    val x: Int,
    val y: Int,
    val width: Int,
    val height: Int,
    val uri: Uri,
    val text: String,
)

/** A WebVTT track of thumbnails. */
data class ThumbnailTrack @JvmOverloads constructor(
    override val url: String,
    override val label: String? = null,
    override val id: String = url,
    override val isDefault: Boolean = false,
) : Track {
    override val type: TrackType
        get() = TrackType.Thumbnail
    override val roles: List<MediaTrackRole>
        get() = emptyList()
}
