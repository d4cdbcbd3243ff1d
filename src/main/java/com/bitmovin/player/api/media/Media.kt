package com.bitmovin.player.api.media

/** A track of a source (audio, subtitle or thumbnails). */
interface Track {
    val url: String?
    val type: TrackType
    val label: String?
    val id: String
    val isDefault: Boolean
    val roles: List<MediaTrackRole>
}

/** A quality (rendition) of a track. */
interface Quality {
    val id: String
    val label: String?
    val bitrate: Int
    val codec: String?
}

enum class TrackType {
    Audio,
    Text,
    Thumbnail,
}

enum class MediaType {
    Audio,
    Video,
}

/** How strictly qualities the device may not decode are left out. */
enum class MediaFilter {
    Strict,
    Loose,
    None,
}

/** A role of a track as the manifest gives it: scheme, value and optional id. */
data class MediaTrackRole @JvmOverloads constructor(val schemeIdUri: String, val value: String? = null, val id: String? = null)

/** Settings of adaptive quality selection. */
data class AdaptationConfig @JvmOverloads constructor(
    var maxSelectableVideoBitrate: Int = Int.MAX_VALUE,
    var initialBandwidthEstimateOverride: Long? = null,
    var isRebufferingAllowed: Boolean = true,
    var preload: Boolean = true,
    var videoAdaptation: com.bitmovin.player.api.media.video.quality.VideoAdaptation? = null,
)
