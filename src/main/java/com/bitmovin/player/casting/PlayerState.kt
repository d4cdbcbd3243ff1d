package com.bitmovin.player.casting

import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.audio.quality.AudioQuality
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.api.media.video.quality.VideoQuality

/**
 * The state of the player on the cast receiver, as the sender last saw it: built from the
 * receiver's media status (mapState) or read from a receiver's state message. Times are in
 * seconds; a live stream's time shift and window are offsets from its live edge.
 */
data class PlayerState(
    val hasMediaStatus: Boolean = false,
    val isPlaying: Boolean = false,
    val isPaused: Boolean = false,
    val isPausedOrBuffering: Boolean = false,
    val isFinished: Boolean = false,
    val isMuted: Boolean = false,
    val isBuffering: Boolean = false,
    val isLive: Boolean = false,
    val volume: Int = 0,
    val currentPosition: Double = 0.0,
    val duration: Double = 0.0,
    val liveWindowDuration: Double = 0.0,
    val liveOffset: Double = 0.0,
    val subtitle: SubtitleTrack? = null,
    val audio: AudioTrack? = null,
    val droppedFrames: Int = 0,
    val playbackVideoData: VideoQuality? = null,
    val playbackAudioData: AudioQuality? = null,
) {
    val currentTime: Double get() = currentPosition
    val hasEnded: Boolean get() = isFinished
    val timeShift: Double get() = liveOffset
    val maxTimeShift: Double get() = liveWindowDuration
    val isPlayingOrBuffering: Boolean get() = isPlaying || isBuffering

    /** The receiver has reported a media status, so its tracks and qualities are known. */
    val isReady: Boolean get() = hasMediaStatus
}
