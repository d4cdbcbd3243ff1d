package com.bitmovin.player.time;

import com.bitmovin.player.source.Disposable;
import com.bitmovin.player.buffer2.Player2;
import com.bitmovin.player.buffer2.TimelineUtils;
import com.bitmovin.player.source3.SourceAction;
import com.bitmovin.player.source3.SourceStore;
import com.bitmovin.player.source3.SourceStore2;

import da.l0_2;
import da.n1_2;
import da.o1_2;
import da.u0_2;
import da.w0_2;
import da.x0_2;

import gb.s0_2;

import java.util.List;

/**
 * Mirrors this source's timeline window into the source store; all other player callbacks are
 * empty.
 */
public final class StoreTimelineListener implements Disposable, x0_2.e_2 {

    private final String sourceId;
    private final SourceStore2 store;
    private final Player2 exoPlayer;

    public StoreTimelineListener(String sourceId, SourceStore2 store, Player2 exoPlayer) {
        o6.a_2.e(sourceId, "sourceId");
        o6.a_2.e(store, "store");
        o6.a_2.e(exoPlayer, "exoPlayer");

        this.sourceId = sourceId;
        this.store = store;
        this.exoPlayer = exoPlayer;

        // Registers in the constructor after the fields are set, so callbacks see them; dispose
        // must be called to unregister.
        this.exoPlayer.addEventListener2(this);
    }

    @Override
    public void dispose() {
        // Removes the same instance that the constructor registered; without this, the player
        // keeps calling onTimelineChanged.
        this.exoPlayer.removeEventListener2(this);
    }

    /**
     * Runs for every timeline change whatever the reason, unlike the duration tracker, which acts
     * only on reason 1.
     */
    @Override
    public void onTimelineChanged(n1_2 timeline, int reason) {
        o6.a_2.e(timeline, "timeline");

        n1_2.d_2 window = TimelineUtils.findWindow(timeline, sourceId);
        WindowInformation oldWindowInfo = (WindowInformation) ((SourceStore) store.getState(we.y_2.a(SourceStore.class), sourceId)).getWindowInformation().getValue();
        // No window for this source, or window.q set, yields null and leaves the stored
        // information untouched.
        WindowInformation newWindowInfo = window != null && !window.q ? WindowInfoFactoryKt.createWindowInfo(window) : null;

        if (newWindowInfo == null) {
            return;
        }

        // Keep the session start times of the previously stored window information
        if (oldWindowInfo != null) {
            // Without this, each timeline update would replace the session start times with those
            // of the new window.
            newWindowInfo = WindowInformationKt.copyWithRange(
                    newWindowInfo,
                    oldWindowInfo.getSessionStartTime(),
                    oldWindowInfo.getLocalSessionStartTime()
            );
        }

        // Dispatched on every qualifying change, even when the values equal the stored ones.
        store.dispatch(new SourceAction.SetWindowInformation(sourceId, newWindowInfo));
    }

    /**
     * Required by the listener interface; nothing here depends on these callbacks.
     */
    @Override
    public void onEvents(x0_2 player, x0_2.d_2 events) {

    }

    @Override
    public void onPlaybackStateChanged(int state) {

    }

    @Override
    public void onAvailableCommandsChanged(x0_2.b_2 availableCommands) {

    }

    @Override
    public void onMediaItemTransition(da.j0_2 mediaItem, int reason) {

    }

    @Override
    public void onMediaMetadataChanged(l0_2 mediaMetadata) {

    }

    public void onPlaylistMetadataChanged(l0_2 mediaMetadata) {

    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {

    }

    @Deprecated
    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {

    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {

    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {

    }

    @Deprecated
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

    }

    public void onRepeatModeChanged(int repeatMode) {

    }

    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onPlayerError(u0_2 error) {

    }

    @Override
    public void onPlayerErrorChanged(u0_2 error) {

    }

    @Deprecated
    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onPositionDiscontinuity(x0_2.f_2 oldPosition, x0_2.f_2 newPosition, int reason) {

    }

    @Override
    public void onPlaybackParametersChanged(w0_2 playbackParameters) {

    }

    public void onSeekForwardIncrementChanged(long increment) {

    }

    public void onSeekBackIncrementChanged(long increment) {

    }

    public void onTrackSelectionParametersChanged(bc.o_2 parameters) {

    }

    @Deprecated
    @Override
    public void onTracksChanged(s0_2 trackGroups, bc.m_2 trackSelections) {

    }

    @Override
    public void onTracksInfoChanged(o1_2 tracksInfo) {

    }

    public void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {

    }

    @Deprecated
    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onRenderedFirstFrame() {

    }

    @Override
    public void onMetadata(wa.a_2 metadata) {

    }

    @Override
    public void onCues(List<rb.a_2> cues) {

    }

    @Override
    public void onVolumeChanged(float volume) {

    }

    public void onAudioSessionIdChanged(int audioSessionId) {

    }

    public void onAudioAttributesChanged(fa.d_2 audioAttributes) {

    }

    @Override
    public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {

    }

    @Override
    public void onVideoSizeChanged(gc.o_2 videoSize) {

    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {

    }

    @Override
    public void onDeviceInfoChanged(da.m_2 deviceInfo) {

    }

    @Override
    public void onDeviceVolumeChanged(int volume, boolean muted) {

    }
}
