package com.dalvezo.domain.model.playback

/**
 * A playable stream information.
 */
data class StreamInfo(
    val type: String,
    val url: String,
    val drm: DrmInfo
)
