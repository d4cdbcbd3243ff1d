package com.bitmovin.player.api.media.video.quality

import com.bitmovin.player.api.media.Quality

data class VideoQuality(
    override val id: String,
    override val label: String?,
    override val bitrate: Int,
    override val codec: String?,
    val frameRate: Float,
    val width: Int,
    val height: Int,
) : Quality

fun interface VideoQualityLabeler {
    fun getVideoQualityLabel(videoQuality: VideoQuality): String?
}

/** Lets the application replace the video quality the adaptation picked. */
fun interface VideoAdaptation {
    /** Returns the id of the quality to use instead of the suggested one. */
    fun onVideoAdaptation(data: VideoAdaptationData): String
}

data class VideoAdaptationData(val suggested: String)
