/*
 * An audio rendition as a value that compares by id, label, bitrate and codec, plus a callback
 * that gives it a display label.
 */
package com.bitmovin.player.api.media.audio.quality

import com.bitmovin.player.api.media.Quality

data class AudioQuality(
    override val id: String,
    override val label: String?,
    override val bitrate: Int,
    override val codec: String?,
) : Quality

fun interface AudioQualityLabeler {
    fun getAudioQualityLabel(audioQuality: AudioQuality): String?
}
