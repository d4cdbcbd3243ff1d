package com.bitmovin.player.buffer2;

import bc.o_2;

import da.j0_2;
import da.l0_2;
import da.m_2;
import da.n1_2;
import da.o1_2;
import da.u0_2;
import da.w0_2;
import da.x0_2;

import gb.s0_2;

import java.util.List;

/**
 * Every callback has an empty default body, so subclasses override only the events they handle;
 * nothing here reacts to any event.
 */
public abstract class PlayerEventListener implements x0_2.e_2 {
    // region Event Listener Default Implementation

    @Override
    public void onTimelineChanged(n1_2 timeline, int reason) {}

    @Override
    public void onMediaItemTransition(j0_2 mediaItem, int reason) {}

    @Override
    public void onTracksChanged(s0_2 trackGroups, bc.m_2 trackSelector) {}

    public void onTrackSelectionParametersChanged(o_2 parameters) {}

    @Override
    public void onIsLoadingChanged(boolean isLoading) {}

    /**
     * onLoadingChanged and onIsLoadingChanged are separate methods; overriding one does not
     * receive events delivered to the other.
     */
    @Override
    public void onLoadingChanged(boolean isLoading) {}

    @Override
    public void onPlaybackStateChanged(int playbackState) {}

    /**
     * The same applies to onPlayerStateChanged versus onPlaybackStateChanged and
     * onPlayWhenReadyChanged.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {}

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {}

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {}

    public void onRepeatModeChanged(int repeatMode) {}

    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {}

    @Override
    public void onPlayerError(u0_2 error) {}

    @Override
    public void onPlayerErrorChanged(u0_2 error) {}

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {}

    @Override
    public void onPositionDiscontinuity(int reason) {}

    /**
     * This overload is separate from the one above; a subclass that overrides only one receives
     * nothing through the other.
     */
    @Override
    public void onPositionDiscontinuity(
            x0_2.f_2 oldPosition, x0_2.f_2 newPosition, int reason) {}

    @Override
    public void onPlaybackParametersChanged(w0_2 playbackParameters) {}

    @Override
    public void onSeekProcessed() {}

    @Override
    public void onCues(List<rb.a_2> cues) {}

    @Override
    public void onAvailableCommandsChanged(x0_2.b_2 availableCommands) {}

    /**
     * The empty default does not forward to the individual callbacks in this class.
     */
    @Override
    public void onEvents(x0_2 player, x0_2.d_2 events) {}

    @Override
    public void onMetadata(wa.a_2 metadata) {}



    // endregion

    // region Event Listener Default Implementation (Player.Listener)
    @Override
    public void onRenderedFirstFrame() {}

    @Override
    public void onTracksInfoChanged(o1_2 tracksInfo) {}

    @Override
    public void onMediaMetadataChanged(l0_2 mediaMetadata) {}

    @Override
    public void onVideoSizeChanged(gc.o_2 videoSize) {}

    @Override
    public void onSurfaceSizeChanged(int width, int height) {}

    public void onAudioSessionIdChanged(int audioSessionId) {}

    public void onAudioAttributesChanged(fa.d_2 audioAttributes) {}

    @Override
    public void onVolumeChanged(float volume) {}

    @Override
    public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {}

    @Override
    public void onDeviceInfoChanged(m_2 deviceInfo) {}

    @Override
    public void onDeviceVolumeChanged(int volume, boolean muted) {}

    // endregion

    // region Event Listener Default Implementation (Player.Listener)

    public void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {}

    public void onPlaylistMetadataChanged(l0_2 mediaMetadata) {}

    public void onSeekBackIncrementChanged(long seekBackIncrementMs) {}

    public void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {}

    // endregion
}
