/*
 * Keeps a playback store in step with the player by listening to its analytics events. The
 * constructor registers an anonymous AnalyticsListener on the player, and dispose removes that
 * same listener, so an instance stays attached until it is disposed. Only the position
 * discontinuity callback acts. It looks up the window for the new media item index in the event's
 * timeline, then dispatches SetActivePeriodId with the source id from that window's media item and
 * a MediaSourceKey built from the new period uid. Every other callback is empty, so those events
 * are not forwarded.
 */
package com.bitmovin.player.source2;

import com.bitmovin.player.buffer2.MediaItemUtils;
import com.bitmovin.player.buffer2.Player2;
import com.bitmovin.player.buffer2.TimelineUtils;
import com.bitmovin.player.source.Disposable;
import com.bitmovin.player.source.SourceProvider;
import com.bitmovin.player.source3.PlaybackStore;
import com.bitmovin.player.source3.SourceAction;
import com.bitmovin.player.source3.StateStore;



import java.io.IOException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

public final class SourceEventForwarder implements Disposable {
    /**
     * Target of every dispatch; the listener reads it through getStore.
     */
    private final PlaybackStore store;
    private final SourceProvider sourceProvider;
    /**
     * The player the listener is attached to in the constructor and detached from in dispose.
     */
    private final Player2 exoPlayer;
    /**
     * Held so dispose can remove exactly the instance that was added.
     */
    private final AnalyticsListener listener;

    public SourceEventForwarder(PlaybackStore store, SourceProvider sourceProvider, Player2 exoPlayer) {
        this.store = store;
        this.sourceProvider = sourceProvider;
        this.exoPlayer = exoPlayer;
        this.listener = (new AnalyticsListener() {
            // Reports the period that playback moved to as the active period of its source.
            @Override
            public void onPositionDiscontinuity(AnalyticsListener.EventTime eventTime, Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
                // periodUid can be null, and in that case nothing is dispatched.
                Object id = newPosition.periodUid;
                if (id != null) {
                    // Refers to the enclosing forwarder, whose store receives the dispatch.
                    SourceEventForwarder forwarder = SourceEventForwarder.this;
                    // The window is looked up in the timeline carried by the event, at the new
                    // media item index; if none is found, no action is dispatched.
                    Timeline.Window window = TimelineUtils.getWindowOrNull(eventTime.currentTimeline, newPosition.mediaItemIndex);
                    if (window != null) {
                        // The playback store is used through its StateStore type, which provides
                        // dispatch.
                        StateStore store = forwarder.getStore();
                        MediaItem mediaItem = window.mediaItem;
                        // Pairs the source id read from the window's media item with a key derived
                        // from the period uid, so the store learns which period of which source is
                        // now active.
                        store.dispatch(new SourceAction.SetActivePeriodId(MediaItemUtils.getSourceId(mediaItem), MediaSourceKey.Companion.fromUid(id)));
                    }
                }

            }

            @Override
            public void onMaxSeekToPreviousPositionChanged(AnalyticsListener.EventTime e, long maxSeekToPreviousPositionMs) {
            }

            @Override
            public void onMediaItemTransition(AnalyticsListener.EventTime e, MediaItem mediaItem, int reason) {
            }

            @Override
            public void onMediaMetadataChanged(AnalyticsListener.EventTime e, MediaMetadata mediaMetadata) {
            }

            @Override
            public void onPlaylistMetadataChanged(AnalyticsListener.EventTime e, MediaMetadata mediaMetadata) {
            }

            @Override
            public void onIsLoadingChanged(AnalyticsListener.EventTime e, boolean isLoading) {
            }

            // The deprecated loading callback is empty like onIsLoadingChanged, so loading changes
            // reach the store through neither.
            @Override
            @Deprecated
            public void onLoadingChanged(AnalyticsListener.EventTime e, boolean isLoading) {
            }

            @Override
            public void onPlaybackParametersChanged(AnalyticsListener.EventTime e, PlaybackParameters playbackParameters) {
            }

            @Override
            public void onPlaybackStateChanged(AnalyticsListener.EventTime e, int state) {
            }

            @Override
            public void onPlayWhenReadyChanged(AnalyticsListener.EventTime e, boolean playWhenReady, int reason) {
            }

            @Override
            public void onPlaybackSuppressionReasonChanged(AnalyticsListener.EventTime e, int playbackSuppressionReason) {
            }

            @Override
            public void onIsPlayingChanged(AnalyticsListener.EventTime e, boolean isPlaying) {
            }

            @Override
            public void onRepeatModeChanged(AnalyticsListener.EventTime e, int repeatMode) {
            }

            @Override
            public void onShuffleModeChanged(AnalyticsListener.EventTime e, boolean shuffleModeEnabled) {
            }

            // Player errors are not forwarded by this listener.
            @Override
            public void onPlayerError(AnalyticsListener.EventTime e, PlaybackException error) {
            }

            @Override
            @Deprecated
            public void onPlayerStateChanged(AnalyticsListener.EventTime e, boolean playWhenReady, int playbackState) {
            }

            // The older overload, which carries only a reason, stays empty, so only the overload
            // with positions updates the store.
            @Override
            @Deprecated
            public void onPositionDiscontinuity(AnalyticsListener.EventTime e, int reason) {
            }

            @Override
            @Deprecated
            public void onSeekStarted(AnalyticsListener.EventTime e) {
            }

            @Deprecated
            public void onSeekProcessed(AnalyticsListener.EventTime e) {
            }

            // Empty, so a timeline change without a position discontinuity leaves the store's
            // active period as it was.
            @Override
            public void onTimelineChanged(AnalyticsListener.EventTime e, int reason) {
            }

            @Deprecated
            public void onTracksChanged(AnalyticsListener.EventTime e, TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            }

            @Override
            public void onTracksChanged(AnalyticsListener.EventTime e, Tracks tracksInfo) {
            }

            // The load callbacks from here through onLoadError are all empty, so this class
            // reports no load progress or failures.
            @Override
            public void onLoadStarted(AnalyticsListener.EventTime e, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
            }

            @Override
            public void onLoadCompleted(AnalyticsListener.EventTime e, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
            }

            @Override
            public void onLoadCanceled(AnalyticsListener.EventTime e, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
            }

            @Override
            public void onLoadError(AnalyticsListener.EventTime e, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
            }

            @Override
            public void onDownstreamFormatChanged(AnalyticsListener.EventTime e, MediaLoadData mediaLoadData) {
            }

            @Override
            public void onUpstreamDiscarded(AnalyticsListener.EventTime e, MediaLoadData mediaLoadData) {
            }

            // The DRM key and session callbacks from here through onDrmSessionReleased are empty.
            @Override
            public void onDrmKeysLoaded(AnalyticsListener.EventTime e) {
            }

            @Override
            public void onDrmKeysRestored(AnalyticsListener.EventTime e) {
            }

            @Override
            public void onDrmKeysRemoved(AnalyticsListener.EventTime e) {
            }

            @Override
            public void onDrmSessionManagerError(AnalyticsListener.EventTime e, Exception error) {
            }

            @Override
            public void onDrmSessionAcquired(AnalyticsListener.EventTime e, int state) {
            }

            @Override
            public void onDrmSessionReleased(AnalyticsListener.EventTime e) {
            }

            @Override
            public void onBandwidthEstimate(AnalyticsListener.EventTime e, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate) {
            }

            @Override
            public void onMetadata(AnalyticsListener.EventTime eventTime, Metadata metadata) {
            }

            @Override
            public void onAudioAttributesChanged(AnalyticsListener.EventTime e, AudioAttributes audioAttributes) {
            }

            @Override
            public void onVolumeChanged(AnalyticsListener.EventTime e, float volume) {
            }

            @Override
            public void onSkipSilenceEnabledChanged(AnalyticsListener.EventTime e, boolean skipSilenceEnabled) {
            }

            @Override
            public void onAudioSessionIdChanged(AnalyticsListener.EventTime e, int audioSessionId) {
            }

            @Override
            public void onSurfaceSizeChanged(AnalyticsListener.EventTime e, int width, int height) {
            }

            // Both video size callbacks, deprecated and current, are empty.
            @Override
            @Deprecated
            public void onVideoSizeChanged(AnalyticsListener.EventTime e, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
            }

            @Override
            public void onVideoSizeChanged(AnalyticsListener.EventTime e, VideoSize videoSize) {
            }

            @Override
            public void onRenderedFirstFrame(AnalyticsListener.EventTime e, Object output, long renderTimeMs) {
            }

            @Override
            public void onDroppedVideoFrames(AnalyticsListener.EventTime e, int droppedFrames, long elapsedMs) {
            }

            @Override
            public void onAudioUnderrun(AnalyticsListener.EventTime e, int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
            }

            @Override
            public void onAudioDisabled(AnalyticsListener.EventTime e, DecoderCounters decoderCounters) {
            }

            @Override
            public void onAudioSinkError(AnalyticsListener.EventTime e, Exception audioSinkError) {
            }

            @Override
            public void onVideoDisabled(AnalyticsListener.EventTime e, DecoderCounters decoderCounters) {
            }

            @Override
            public void onVideoFrameProcessingOffset(AnalyticsListener.EventTime e, long totalProcessingOffsetUs, int frameCount) {
            }

            @Override
            public void onVideoDecoderReleased(AnalyticsListener.EventTime e, String decoderName) {
            }

            @Override
            public void onAudioCodecError(AnalyticsListener.EventTime e, Exception audioCodecError) {
            }

            @Override
            public void onSeekBackIncrementChanged(AnalyticsListener.EventTime e, long seekBackIncrementMs) {
            }

            @Override
            public void onSeekForwardIncrementChanged(AnalyticsListener.EventTime e, long seekForwardIncrementMs) {
            }

            // Batched events are ignored here, so a discontinuity is dispatched once, from its own
            // callback.
            @Override
            public void onEvents(Player player, AnalyticsListener.Events events) {
            }

            @Override
            public void onAvailableCommandsChanged(AnalyticsListener.EventTime e, Player.Commands availableCommands) {
            }

            @Override
            public void onAudioEnabled(AnalyticsListener.EventTime e, DecoderCounters counters) {
            }

            @Override
            public void onVideoEnabled(AnalyticsListener.EventTime e, DecoderCounters counters) {
            }

            // Both overloads of each decoder initialized callback, deprecated and current, are
            // empty.
            @Override
            @Deprecated
            public void onAudioDecoderInitialized(AnalyticsListener.EventTime e, String decoderName, long initializationDurationMs) {
            }

            @Override
            public void onAudioDecoderInitialized(AnalyticsListener.EventTime e, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
            }

            @Override
            @Deprecated
            public void onVideoDecoderInitialized(AnalyticsListener.EventTime e, String decoderName, long initializationDurationMs) {
            }

            @Override
            public void onVideoDecoderInitialized(AnalyticsListener.EventTime e, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
            }

            @Deprecated
            public void onDecoderInitialized(AnalyticsListener.EventTime e, int trackType, String decoderName, long initializationDurationMs) {
            }

            @Deprecated
            public void onDecoderEnabled(AnalyticsListener.EventTime e, int trackType, DecoderCounters decoderCounters) {
            }

            @Deprecated
            public void onDecoderDisabled(AnalyticsListener.EventTime e, int trackType, DecoderCounters decoderCounters) {
            }

            @Deprecated
            public void onDecoderInputFormatChanged(AnalyticsListener.EventTime e, int trackType, Format format) {
            }

            @Override
            @Deprecated
            public void onVideoInputFormatChanged(AnalyticsListener.EventTime eventTime, Format format) {
            }

            @Override
            @Deprecated
            public void onAudioInputFormatChanged(AnalyticsListener.EventTime eventTime, Format format) {
            }

            @Override
            public void onAudioInputFormatChanged(AnalyticsListener.EventTime eventTime, Format format, DecoderReuseEvaluation decoderReuseEvaluation) {
            }

            @Override
            public void onVideoInputFormatChanged(AnalyticsListener.EventTime eventTime, Format format, DecoderReuseEvaluation decoderReuseEvaluation) {
            }

            @Override
            @Deprecated
            public void onDrmSessionAcquired(AnalyticsListener.EventTime e) {
            }

            @Override
            public void onAudioDecoderReleased(AnalyticsListener.EventTime e, String decoderName) {
            }

            @Override
            public void onAudioPositionAdvancing(AnalyticsListener.EventTime e, long playoutStartSystemTimeMs) {
            }

            // Player release does not detach the listener; only dispose removes it.
            @Override
            public void onPlayerReleased(AnalyticsListener.EventTime e) {
            }

            @Override
            public void onVideoCodecError(AnalyticsListener.EventTime e, Exception videoCodecError) {
            }
        });
        // Registration is the last step, after every field is set, so any callback that arrives
        // finds the store in place.
        exoPlayer.addAnalyticsListener(this.listener);
    }

    /**
     * Gives the listener access to the store it dispatches to.
     */
    public final PlaybackStore getStore() {
        return this.store;
    }

    public void dispose() {
        // Removes the listener added in the constructor, after which player events no longer reach
        // the store.
        this.exoPlayer.removeAnalyticsListener(this.listener);
    }
}
