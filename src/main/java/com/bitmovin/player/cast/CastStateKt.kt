/*
 * Derives a new PlayerState snapshot from the receiver's MediaStatus and exposes the receiver's
 * track lists. mapState copies the previous state and overwrites playback flags, volume, position,
 * duration and live values from the status. Mute, subtitle and audio fall back to the previous
 * state when the status or the arguments give nothing. The two RemoteMediaClient extensions read
 * the client's current mediaStatus on each call.
 */
package com.bitmovin.player.cast

import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.casting.PlayerState
import com.bitmovin.player.cast.MediaStatusKt.getAudioTracks
import com.bitmovin.player.cast.MediaStatusKt.getLiveOffset
import com.bitmovin.player.cast.MediaStatusKt.getLiveWindowDuration
import com.bitmovin.player.cast.MediaStatusKt.getPosition
import com.bitmovin.player.cast.MediaStatusKt.getSubtitleTracks
import com.bitmovin.player.cast.MediaStatusKt.getVolume
import com.bitmovin.player.cast.MediaStatusKt.isBuffering
import com.bitmovin.player.cast.MediaStatusKt.isFinished
import com.bitmovin.player.cast.MediaStatusKt.isPaused
import com.bitmovin.player.cast.MediaStatusKt.isPausedOrBuffering
import com.bitmovin.player.cast.MediaStatusKt.isPlaying
import com.bitmovin.player.cast.CastMediaInfoKt.getStreamDurationSeconds
import com.bitmovin.player.cast.CastMediaInfoKt.isLiveStream
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.media.RemoteMediaClient

internal fun mapState(
    state: PlayerState,
    mediaStatus: MediaStatus?,
    currentSubtitleTrack: SubtitleTrack?,
    currentAudioTrack: AudioTrack?,
    playbackPosition: Double?,
): PlayerState {
    // Every flag helper below receives the nullable status, so a missing status still yields a
    // full state with hasMediaStatus false.
    val hasMediaStatus = mediaStatus != null
    val isPlaying = isPlaying(mediaStatus)
    val isPaused = isPaused(mediaStatus)
    val isPausedOrBuffering = isPausedOrBuffering(mediaStatus)
    val isBuffering = isBuffering(mediaStatus)
    val isFinished = isFinished(mediaStatus)
    // With no status the previous mute flag is kept; otherwise the receiver's value wins.
    val isMuted = if (mediaStatus?.isMute != null) mediaStatus.isMute else state.isMuted
    val isLive = isLiveStream(mediaStatus?.mediaInfo)
    // Live streams get an infinite duration and read their live window and offset from the status;
    // on-demand streams use 0.0 for both live values.
    return state.copy(
        hasMediaStatus = hasMediaStatus,
        isPlaying = isPlaying,
        isPaused = isPaused,
        isPausedOrBuffering = isPausedOrBuffering,
        isFinished = isFinished,
        isMuted = isMuted,
        isBuffering = isBuffering,
        isLive = isLive,
        volume = getVolume(mediaStatus),
        currentPosition = when {
            // A finished item reports the previous state's duration as its position, not the
            // duration computed in this copy; otherwise an explicit playbackPosition overrides the
            // status position.
            isFinished -> state.duration
            else -> playbackPosition ?: getPosition(mediaStatus)
        },
        duration = if (isLive) Double.POSITIVE_INFINITY else getStreamDurationSeconds(mediaStatus?.mediaInfo),
        liveWindowDuration = if (isLive) getLiveWindowDuration(mediaStatus) else 0.0,
        liveOffset = if (isLiveStream(mediaStatus?.mediaInfo)) getLiveOffset(mediaStatus) else 0.0,
        subtitle = currentSubtitleTrack ?: state.subtitle,
        audio = currentAudioTrack ?: state.audio,
    )
}

/**
 * Reads the subtitle tracks from whatever status the client holds at call time.
 */
internal fun RemoteMediaClient.getMediaSubtitleTracks(): List<SubtitleTrack> {
    return getSubtitleTracks(this.mediaStatus)
}

/**
 * Reads the audio tracks from whatever status the client holds at call time.
 */
internal fun RemoteMediaClient.getMediaAudioTracks(): List<AudioTrack> {
    return getAudioTracks(this.mediaStatus)
}
