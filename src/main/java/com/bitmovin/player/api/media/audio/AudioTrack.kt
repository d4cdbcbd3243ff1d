/*
 * An audio track of a source as a value, with its language and roles, plus a callback that returns
 * a display label for a track.
 */
package com.bitmovin.player.api.media.audio

import com.bitmovin.player.api.media.MediaTrackRole
import com.bitmovin.player.api.media.Track
import com.bitmovin.player.api.media.TrackType

data class AudioTrack @JvmOverloads constructor(
    override val url: String?,
    override val label: String?,
    override val id: String,
    override val isDefault: Boolean = false,
    val language: String?,
    override val roles: List<MediaTrackRole> = emptyList(),
) : Track {
    /**
     * Computed in the body rather than taken as a constructor parameter, so it is always Audio and
     * is left out of equals, hashCode and copy.
     */
    override val type: TrackType
        get() = TrackType.Audio
}

fun interface AudioLabeler {
    fun getAudioLabel(audioTrack: AudioTrack): String?
}
