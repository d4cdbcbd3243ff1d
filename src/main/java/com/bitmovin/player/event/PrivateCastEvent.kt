/*
 * Each subclass carries one payload from the cast receiver and inherits its timestamp from
 * TimestampedEvent. Because the class is sealed, a when over its subclasses can be exhaustive
 * without an else branch.
 */
package com.bitmovin.player.event

import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.audio.quality.AudioQuality
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.api.media.video.quality.VideoQuality
import com.bitmovin.player.events.TimestampedEvent
import com.bitmovin.player.casting.PlayerState as RemotePlayerState

/** What the cast receiver reports to the sender: its tracks, qualities and player state. */
sealed class PrivateCastEvent : TimestampedEvent() {
    class GetAvailableAudio(val audioTracks: Array<AudioTrack>) : PrivateCastEvent()

    class GetAvailableSubtitles(val subtitleTracks: Array<SubtitleTrack>) : PrivateCastEvent()

    class GetAvailableVideoQualities(val videoQualities: Array<VideoQuality>) : PrivateCastEvent()

    class GetAvailableAudioQualities(val audioQualities: Array<AudioQuality>) : PrivateCastEvent()

    /**
     * Both quality ids are nullable, so handlers must cope with a missing source or target id.
     */
    class RemoteVideoQualityChanged(val sourceQualityId: String?, val targetQualityId: String?) : PrivateCastEvent()

    class RemoteAudioQualityChanged(val sourceQualityId: String?, val targetQualityId: String?) : PrivateCastEvent()

    /**
     * This nested class name clashes with the payload type, hence the import alias
     * RemotePlayerState.
     */
    class PlayerState(val playerState: RemotePlayerState) : PrivateCastEvent()
}
