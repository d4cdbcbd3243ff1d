package com.bitmovin.player.source2;

import com.bitmovin.player.buffer2.MediaItemUtils;
import com.bitmovin.player.buffer2.Player2;
import com.bitmovin.player.buffer2.TimelineUtils;
import com.bitmovin.player.source.Disposable;
import com.bitmovin.player.source.SourceProvider;
import com.bitmovin.player.source3.PlaybackStore;
import com.bitmovin.player.source3.SourceAction;
import com.bitmovin.player.source3.StateStore;

import da.j0_2;
import da.l0_2;
import da.n1_2;
import da.o1_2;
import da.u0_2;
import da.w0_2;
import da.x0_2;

import gb.s0_2;

import java.io.IOException;

/**
 * Listens to the player's analytics events and turns each position discontinuity into a
 * SetActivePeriodId action on the store. Only that one callback does any work.
 */
public final class SourceEventForwarder implements Disposable {
    private final PlaybackStore store;
    private final SourceProvider sourceProvider;
    private final Player2 exoPlayer;
    private final ea.v_2 listener;

    /**
     * Building a forwarder attaches its listener to the player right away, so events can arrive
     * before the constructor returns to the caller. Call dispose to stop them.
     */
    public SourceEventForwarder(PlaybackStore store, SourceProvider sourceProvider, Player2 exoPlayer) {
        this.store = store;
        this.sourceProvider = sourceProvider;
        this.exoPlayer = exoPlayer;
        this.listener = (new ea.v_2() {
            // Reports the period that playback moved to as the active period of its source.
            @Override
            public void onPositionDiscontinuity(ea.v_2.a_2 eventTime, x0_2.f_2 oldPosition, x0_2.f_2 newPosition, int reason) {
                // If the new position carries no id, there is no period to report and nothing is
                // dispatched.
                Object id = newPosition.i;
                if (id != null) {
                    SourceEventForwarder forwarder = SourceEventForwarder.this;
                    // getWindowOrNull may return null. The discontinuity is then dropped rather
                    // than reported against a source that cannot be identified.
                    n1_2.d_2 window = TimelineUtils.getWindowOrNull(eventTime.f, newPosition.g);
                    if (window != null) {
                        // Actions go to the same PlaybackStore the forwarder was built with. The
                        // local name only shadows the field.
                        StateStore store = forwarder.getStore();
                        j0_2 mediaItem = window.h;
                        // The source id comes from the window's media item, so the period is
                        // credited to the source that owns it. PeriodUid wraps the raw id.
                        store.dispatch(new SourceAction.SetActivePeriodId(MediaItemUtils.getSourceId(mediaItem), PeriodUid.Companion.create(id)));
                    }
                }

            }

            // This override and all the ones after it do nothing. No event other than the
            // new-style position discontinuity ever reaches the store.
            @Override
            public void onMaxSeekToPreviousPositionChanged(ea.v_2.a_2 e, long maxSeekToPreviousPositionMs) {
            }

            @Override
            public void onMediaItemTransition(ea.v_2.a_2 e, j0_2 mediaItem, int reason) {
            }

            @Override
            public void onMediaMetadataChanged(ea.v_2.a_2 e, l0_2 mediaMetadata) {
            }

            @Override
            public void onPlaylistMetadataChanged(ea.v_2.a_2 e, l0_2 mediaMetadata) {
            }

            @Override
            public void onIsLoadingChanged(ea.v_2.a_2 e, boolean isLoading) {
            }

            @Override
            @Deprecated
            public void onLoadingChanged(ea.v_2.a_2 e, boolean isLoading) {
            }

            @Override
            public void onPlaybackParametersChanged(ea.v_2.a_2 e, w0_2 playbackParameters) {
            }

            @Override
            public void onPlaybackStateChanged(ea.v_2.a_2 e, int state) {
            }

            @Override
            public void onPlayWhenReadyChanged(ea.v_2.a_2 e, boolean playWhenReady, int reason) {
            }

            @Override
            public void onPlaybackSuppressionReasonChanged(ea.v_2.a_2 e, int playbackSuppressionReason) {
            }

            @Override
            public void onIsPlayingChanged(ea.v_2.a_2 e, boolean isPlaying) {
            }

            @Override
            public void onRepeatModeChanged(ea.v_2.a_2 e, int repeatMode) {
            }

            @Override
            public void onShuffleModeChanged(ea.v_2.a_2 e, boolean shuffleModeEnabled) {
            }

            @Override
            public void onPlayerError(ea.v_2.a_2 e, u0_2 error) {
            }

            @Override
            @Deprecated
            public void onPlayerStateChanged(ea.v_2.a_2 e, boolean playWhenReady, int playbackState) {
            }

            // The deprecated two-argument discontinuity callback is ignored. Only the overload
            // with old and new positions dispatches, so one move is never reported twice through
            // this listener.
            @Override
            @Deprecated
            public void onPositionDiscontinuity(ea.v_2.a_2 e, int reason) {
            }

            @Override
            @Deprecated
            public void onSeekStarted(ea.v_2.a_2 e) {
            }

            @Override
            @Deprecated
            public void onSeekProcessed(ea.v_2.a_2 e) {
            }

            @Override
            public void onTimelineChanged(ea.v_2.a_2 e, int reason) {
            }

            @Override
            @Deprecated
            public void onTracksChanged(ea.v_2.a_2 e, s0_2 trackGroups, bc.m_2 trackSelections) {
            }

            @Override
            public void onTracksInfoChanged(ea.v_2.a_2 e, o1_2 tracksInfo) {
            }

            @Override
            public void onLoadStarted(ea.v_2.a_2 e, gb.m_2 loadEventInfo, gb.p_2 mediaLoadData) {
            }

            @Override
            public void onLoadCompleted(ea.v_2.a_2 e, gb.m_2 loadEventInfo, gb.p_2 mediaLoadData) {
            }

            @Override
            public void onLoadCanceled(ea.v_2.a_2 e, gb.m_2 loadEventInfo, gb.p_2 mediaLoadData) {
            }

            @Override
            public void onLoadError(ea.v_2.a_2 e, gb.m_2 loadEventInfo, gb.p_2 mediaLoadData, IOException error, boolean wasCanceled) {
            }

            @Override
            public void onDownstreamFormatChanged(ea.v_2.a_2 e, gb.p_2 mediaLoadData) {
            }

            @Override
            public void onUpstreamDiscarded(ea.v_2.a_2 e, gb.p_2 mediaLoadData) {
            }

            @Override
            public void onDrmKeysLoaded(ea.v_2.a_2 e) {
            }

            @Override
            public void onDrmKeysRestored(ea.v_2.a_2 e) {
            }

            @Override
            public void onDrmKeysRemoved(ea.v_2.a_2 e) {
            }

            @Override
            public void onDrmSessionManagerError(ea.v_2.a_2 e, Exception error) {
            }

            @Override
            public void onDrmSessionAcquired(ea.v_2.a_2 e, int state) {
            }

            @Override
            public void onDrmSessionReleased(ea.v_2.a_2 e) {
            }

            @Override
            public void onBandwidthEstimate(ea.v_2.a_2 e, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate) {
            }

            @Override
            public void onMetadata(ea.v_2.a_2 eventTime, wa.a_2 metadata) {
            }

            @Override
            public void onAudioAttributesChanged(ea.v_2.a_2 e, fa.d_2 audioAttributes) {
            }

            @Override
            public void onVolumeChanged(ea.v_2.a_2 e, float volume) {
            }

            @Override
            public void onSkipSilenceEnabledChanged(ea.v_2.a_2 e, boolean skipSilenceEnabled) {
            }

            @Override
            public void onAudioSessionIdChanged(ea.v_2.a_2 e, int audioSessionId) {
            }

            @Override
            public void onSurfaceSizeChanged(ea.v_2.a_2 e, int width, int height) {
            }

            @Override
            @Deprecated
            public void onVideoSizeChanged(ea.v_2.a_2 e, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
            }

            @Override
            public void onVideoSizeChanged(ea.v_2.a_2 e, gc.o_2 videoSize) {
            }

            @Override
            public void onRenderedFirstFrame(ea.v_2.a_2 e, Object output, long renderTimeMs) {
            }

            @Override
            public void onDroppedVideoFrames(ea.v_2.a_2 e, int droppedFrames, long elapsedMs) {
            }

            @Override
            public void onAudioUnderrun(ea.v_2.a_2 e, int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
            }

            @Override
            public void onAudioDisabled(ea.v_2.a_2 e, ha.e_2 decoderCounters) {
            }

            @Override
            public void onAudioSinkError(ea.v_2.a_2 e, Exception audioSinkError) {
            }

            @Override
            public void onVideoDisabled(ea.v_2.a_2 e, ha.e_2 decoderCounters) {
            }

            @Override
            public void onVideoFrameProcessingOffset(ea.v_2.a_2 e, long totalProcessingOffsetUs, int frameCount) {
            }

            @Override
            public void onVideoDecoderReleased(ea.v_2.a_2 e, String decoderName) {
            }

            @Override
            public void onAudioCodecError(ea.v_2.a_2 e, Exception audioCodecError) {
            }

            @Override
            public void onSeekBackIncrementChanged(ea.v_2.a_2 e, long seekBackIncrementMs) {
            }

            @Override
            public void onSeekForwardIncrementChanged(ea.v_2.a_2 e, long seekForwardIncrementMs) {
            }

            @Override
            public void onEvents(x0_2 player, ea.v_2.b_2 events) {
            }

            @Override
            public void onAvailableCommandsChanged(ea.v_2.a_2 e, x0_2.b_2 availableCommands) {
            }

            @Override
            public void onAudioEnabled(ea.v_2.a_2 e, ha.e_2 counters) {
            }

            @Override
            public void onVideoEnabled(ea.v_2.a_2 e, ha.e_2 counters) {
            }

            @Override
            @Deprecated
            public void onAudioDecoderInitialized(ea.v_2.a_2 e, String decoderName, long initializationDurationMs) {
            }

            @Override
            public void onAudioDecoderInitialized(ea.v_2.a_2 e, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
            }

            @Override
            @Deprecated
            public void onVideoDecoderInitialized(ea.v_2.a_2 e, String decoderName, long initializationDurationMs) {
            }

            @Override
            public void onVideoDecoderInitialized(ea.v_2.a_2 e, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
            }

            @Override
            @Deprecated
            public void onDecoderInitialized(ea.v_2.a_2 e, int trackType, String decoderName, long initializationDurationMs) {
            }

            @Override
            @Deprecated
            public void onDecoderEnabled(ea.v_2.a_2 e, int trackType, ha.e_2 decoderCounters) {
            }

            @Override
            @Deprecated
            public void onDecoderDisabled(ea.v_2.a_2 e, int trackType, ha.e_2 decoderCounters) {
            }

            @Override
            @Deprecated
            public void onDecoderInputFormatChanged(ea.v_2.a_2 e, int trackType, da.d0_2 format) {
            }

            @Override
            @Deprecated
            public void onVideoInputFormatChanged(ea.v_2.a_2 eventTime, da.d0_2 format) {
            }

            @Override
            @Deprecated
            public void onAudioInputFormatChanged(ea.v_2.a_2 eventTime, da.d0_2 format) {
            }

            @Override
            public void onAudioInputFormatChanged(ea.v_2.a_2 eventTime, da.d0_2 format, ha.i_2 decoderReuseEvaluation) {
            }

            @Override
            public void onVideoInputFormatChanged(ea.v_2.a_2 eventTime, da.d0_2 format, ha.i_2 decoderReuseEvaluation) {
            }

            @Override
            @Deprecated
            public void onDrmSessionAcquired(ea.v_2.a_2 e) {
            }

            @Override
            public void onAudioDecoderReleased(ea.v_2.a_2 e, String decoderName) {
            }

            @Override
            public void onAudioPositionAdvancing(ea.v_2.a_2 e, long playoutStartSystemTimeMs) {
            }

            @Override
            public void onPlayerReleased(ea.v_2.a_2 e) {
            }

            @Override
            public void onVideoCodecError(ea.v_2.a_2 e, Exception videoCodecError) {
            }
        });
        // The listener is kept in a field because removal in dispose must pass the very same
        // instance.
        exoPlayer.addAnalyticsListener(this.listener);
    }

    public final PlaybackStore getStore() {
        return this.store;
    }

    /**
     * After this, the forwarder dispatches no further SetActivePeriodId actions.
     */
    public void dispose() {
        this.exoPlayer.removeAnalyticsListener(this.listener);
    }
}
