/*
 * Connects the player's track-change analytics events to track-selection handling for one source.
 * The constructor builds an AnalyticsListener and registers it on the player at once, and dispose
 * removes that same instance. The only callback with a body is onTracksChanged(EventTime, Tracks).
 * When tracks change, it first checks that the event's period belongs to this listener's source
 * id. It then searches the store's available-audio map for a PeriodId key whose type matches the
 * period's uid, and passes that key, the new Tracks and the event timeline to TrackInfoDispatcher.
 * Events with no period, with a period of another source, or with no matching key are dropped.
 */
package com.bitmovin.player.track;

import com.bitmovin.player.buffer2.Player2;
import com.bitmovin.player.buffer2.TimelineUtils;
import com.bitmovin.player.source.Disposable;
import com.bitmovin.player.source2.MediaSourceKey;
import com.bitmovin.player.source2.PeriodId;
import com.bitmovin.player.source2.SourceTypeMatchesKt;
import com.bitmovin.player.source3.SourceStore2;










import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.video.VideoSize;

public final class MediaTracksListener implements Disposable {

    /**
     * Source id this instance answers for; it is compared with the id the timeline reports for
     * each event's period.
     */
    private final String sourceId;

    /**
     * Read on every accepted track change; the keys of its available-audio map are the candidate
     * PeriodIds.
     */
    private final SourceStore2 store;

    /**
     * Receiver handed to TrackInfoDispatcher with each accepted track change.
     */
    private final TrackSelectionListener mediaTrackTranslator;

    /**
     * The player the listener is added to in the constructor and removed from in dispose.
     */
    private final Player2 exoPlayer;

    /**
     * Kept so that dispose can pass the exact instance the constructor registered.
     */
    private final AnalyticsListener analyticsListener;

    /**
     * All four arguments must be non-null. The listener is registered as the last step, so every
     * field is assigned before any callback can run.
     */
    public MediaTracksListener(String sourceId, SourceStore2 store, TrackSelectionListener mediaTrackTranslator, Player2 exoPlayer) {
        // These Kotlin runtime checks throw, naming the parameter, as soon as a null argument
        // arrives, before any field is set.
        Intrinsics.checkNotNullParameter(sourceId, "sourceId");
        Intrinsics.checkNotNullParameter(store, "store");
        Intrinsics.checkNotNullParameter(mediaTrackTranslator, "mediaTrackTranslator");
        Intrinsics.checkNotNullParameter(exoPlayer, "exoPlayer");
        this.sourceId = sourceId;
        this.store = store;
        this.mediaTrackTranslator = mediaTrackTranslator;
        this.exoPlayer = exoPlayer;
        // Implements every AnalyticsListener callback, but every callback except
        // onTracksChanged(EventTime, Tracks) has an empty body. To react to another event, fill in
        // that callback's body here.
        this.analyticsListener = new AnalyticsListener() {
            @Override
            public void onAudioAttributesChanged(AnalyticsListener.EventTime eventTime, AudioAttributes audioAttributes) {
            }

            @Override
            public void onAudioCodecError(AnalyticsListener.EventTime eventTime, Exception exc) {
            }

            @Override
            @Deprecated
            public void onAudioDecoderInitialized(AnalyticsListener.EventTime eventTime, String str, long j) {
            }

            @Override
            public void onAudioDecoderReleased(AnalyticsListener.EventTime eventTime, String str) {
            }

            @Override
            public void onAudioDisabled(AnalyticsListener.EventTime eventTime, DecoderCounters decoderCounters) {
            }

            @Override
            public void onAudioEnabled(AnalyticsListener.EventTime eventTime, DecoderCounters decoderCounters) {
            }

            @Override
            @Deprecated
            public void onAudioInputFormatChanged(AnalyticsListener.EventTime eventTime, Format format) {
            }

            @Override
            public void onAudioPositionAdvancing(AnalyticsListener.EventTime eventTime, long j) {
            }

            @Override
            public void onAudioSessionIdChanged(AnalyticsListener.EventTime eventTime, int i) {
            }

            @Override
            public void onAudioSinkError(AnalyticsListener.EventTime eventTime, Exception exc) {
            }

            @Override
            public void onAudioUnderrun(AnalyticsListener.EventTime eventTime, int i, long j, long k) {
            }

            @Override
            public void onAvailableCommandsChanged(AnalyticsListener.EventTime eventTime, Player.Commands commands) {
            }

            @Override
            public void onBandwidthEstimate(AnalyticsListener.EventTime eventTime, int i, long j, long k) {
            }

            @Deprecated
            public void onDecoderDisabled(AnalyticsListener.EventTime eventTime, int i, DecoderCounters decoderCounters) {
            }

            @Deprecated
            public void onDecoderEnabled(AnalyticsListener.EventTime eventTime, int i, DecoderCounters decoderCounters) {
            }

            @Deprecated
            public void onDecoderInitialized(AnalyticsListener.EventTime eventTime, int i, String str, long j) {
            }

            @Deprecated
            public void onDecoderInputFormatChanged(AnalyticsListener.EventTime eventTime, int i, Format format) {
            }

            @Override
            public void onDownstreamFormatChanged(AnalyticsListener.EventTime eventTime, MediaLoadData mediaLoadData) {
            }

            @Override
            public void onDrmKeysLoaded(AnalyticsListener.EventTime eventTime) {
            }

            @Override
            public void onDrmKeysRemoved(AnalyticsListener.EventTime eventTime) {
            }

            @Override
            public void onDrmKeysRestored(AnalyticsListener.EventTime eventTime) {
            }

            @Override
            @Deprecated
            public void onDrmSessionAcquired(AnalyticsListener.EventTime eventTime) {
            }

            @Override
            public void onDrmSessionAcquired(AnalyticsListener.EventTime eventTime, int i) {
            }

            @Override
            public void onDrmSessionManagerError(AnalyticsListener.EventTime eventTime, Exception exc) {
            }

            @Override
            public void onDrmSessionReleased(AnalyticsListener.EventTime eventTime) {
            }

            @Override
            public void onDroppedVideoFrames(AnalyticsListener.EventTime eventTime, int i, long j) {
            }

            // The batched onEvents callback is ignored as well, so track changes reach this class
            // only through the dedicated callback below.
            @Override
            public void onEvents(Player player, AnalyticsListener.Events events) {
            }

            @Override
            public void onIsLoadingChanged(AnalyticsListener.EventTime eventTime, boolean z) {
            }

            @Override
            public void onIsPlayingChanged(AnalyticsListener.EventTime eventTime, boolean z) {
            }

            @Override
            public void onLoadCanceled(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
            }

            @Override
            public void onLoadCompleted(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
            }

            @Override
            public void onLoadError(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean z) {
            }

            @Override
            public void onLoadStarted(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
            }

            @Override
            @Deprecated
            public void onLoadingChanged(AnalyticsListener.EventTime eventTime, boolean z) {
            }

            @Override
            public void onMaxSeekToPreviousPositionChanged(AnalyticsListener.EventTime eventTime, long j) {
            }

            // Moving to another media item dispatches nothing here; dispatch depends only on
            // onTracksChanged(EventTime, Tracks).
            @Override
            public void onMediaItemTransition(AnalyticsListener.EventTime eventTime, MediaItem mediaItem, int i) {
            }

            @Override
            public void onMediaMetadataChanged(AnalyticsListener.EventTime eventTime, MediaMetadata mediaMetadata) {
            }

            @Override
            public void onMetadata(AnalyticsListener.EventTime eventTime, Metadata metadata) {
            }

            @Override
            public void onPlayWhenReadyChanged(AnalyticsListener.EventTime eventTime, boolean z, int i) {
            }

            @Override
            public void onPlaybackParametersChanged(AnalyticsListener.EventTime eventTime, PlaybackParameters playbackParameters) {
            }

            @Override
            public void onPlaybackStateChanged(AnalyticsListener.EventTime eventTime, int i) {
            }

            @Override
            public void onPlaybackSuppressionReasonChanged(AnalyticsListener.EventTime eventTime, int i) {
            }

            @Override
            public void onPlayerError(AnalyticsListener.EventTime eventTime, PlaybackException playbackException) {
            }

            @Override
            public void onPlayerReleased(AnalyticsListener.EventTime eventTime) {
            }

            @Override
            @Deprecated
            public void onPlayerStateChanged(AnalyticsListener.EventTime eventTime, boolean z, int i) {
            }

            @Override
            public void onPlaylistMetadataChanged(AnalyticsListener.EventTime eventTime, MediaMetadata mediaMetadata) {
            }

            @Override
            @Deprecated
            public void onPositionDiscontinuity(AnalyticsListener.EventTime eventTime, int i) {
            }

            @Override
            public void onPositionDiscontinuity(AnalyticsListener.EventTime eventTime, Player.PositionInfo positionInfo, Player.PositionInfo positionInfo2, int i) {
            }

            @Override
            public void onRenderedFirstFrame(AnalyticsListener.EventTime eventTime, Object obj, long j) {
            }

            @Override
            public void onRepeatModeChanged(AnalyticsListener.EventTime eventTime, int i) {
            }

            @Override
            public void onSeekBackIncrementChanged(AnalyticsListener.EventTime eventTime, long j) {
            }

            @Override
            public void onSeekForwardIncrementChanged(AnalyticsListener.EventTime eventTime, long j) {
            }

            @Deprecated
            public void onSeekProcessed(AnalyticsListener.EventTime eventTime) {
            }

            @Override
            @Deprecated
            public void onSeekStarted(AnalyticsListener.EventTime eventTime) {
            }

            @Override
            public void onShuffleModeChanged(AnalyticsListener.EventTime eventTime, boolean z) {
            }

            @Override
            public void onSkipSilenceEnabledChanged(AnalyticsListener.EventTime eventTime, boolean z) {
            }

            @Override
            public void onSurfaceSizeChanged(AnalyticsListener.EventTime eventTime, int width, int height) {
            }

            // Timeline changes are not tracked here; each track-change event's own timeline is
            // read when it is needed.
            @Override
            public void onTimelineChanged(AnalyticsListener.EventTime eventTime, int i) {
            }

            // This older overload, taking TrackGroupArray and TrackSelectionArray, does nothing;
            // track data is taken only from the Tracks overload below.
            @Deprecated
            public void onTracksChanged(AnalyticsListener.EventTime eventTime, TrackGroupArray trackGroupArray, TrackSelectionArray trackSelectionArray) {
            }

            @Override
            public void onUpstreamDiscarded(AnalyticsListener.EventTime eventTime, MediaLoadData mediaLoadData) {
            }

            @Override
            public void onVideoCodecError(AnalyticsListener.EventTime eventTime, Exception exc) {
            }

            @Override
            @Deprecated
            public void onVideoDecoderInitialized(AnalyticsListener.EventTime eventTime, String str, long j) {
            }

            @Override
            public void onVideoDecoderReleased(AnalyticsListener.EventTime eventTime, String str) {
            }

            @Override
            public void onVideoDisabled(AnalyticsListener.EventTime eventTime, DecoderCounters decoderCounters) {
            }

            @Override
            public void onVideoEnabled(AnalyticsListener.EventTime eventTime, DecoderCounters decoderCounters) {
            }

            @Override
            public void onVideoFrameProcessingOffset(AnalyticsListener.EventTime eventTime, long j, int i) {
            }

            @Override
            @Deprecated
            public void onVideoInputFormatChanged(AnalyticsListener.EventTime eventTime, Format format) {
            }

            @Override
            @Deprecated
            public void onVideoSizeChanged(AnalyticsListener.EventTime eventTime, int width, int height, int i, float f) {
            }

            @Override
            public void onVolumeChanged(AnalyticsListener.EventTime eventTime, float f) {
            }

            @Override
            public void onAudioInputFormatChanged(AnalyticsListener.EventTime eventTime, Format format, DecoderReuseEvaluation decoderReuseEvaluation) {
            }

            @Override
            public void onVideoInputFormatChanged(AnalyticsListener.EventTime eventTime, Format format, DecoderReuseEvaluation decoderReuseEvaluation) {
            }

            @Override
            public void onVideoSizeChanged(AnalyticsListener.EventTime eventTime, VideoSize videoSize) {
            }

            @Override
            public void onAudioDecoderInitialized(AnalyticsListener.EventTime eventTime, String str, long j, long k) {
            }

            @Override
            public void onVideoDecoderInitialized(AnalyticsListener.EventTime eventTime, String str, long j, long k) {
            }

            // Runs for each track change the player reports. Each early return leaves no side
            // effects; only a matched event reaches the dispatcher.
            @Override
            public void onTracksChanged(AnalyticsListener.EventTime eventTime, Tracks tracksInfo) {
                Intrinsics.checkNotNullParameter(eventTime, "eventTime");
                Intrinsics.checkNotNullParameter(tracksInfo, "tracksInfo");
                // Without a media period, the event can't be mapped to a source or to a PeriodId,
                // so it is dropped.
                MediaSource.MediaPeriodId mediaPeriodId = eventTime.mediaPeriodId;
                if (mediaPeriodId == null) {
                    return;
                }
                String currentSourceId = MediaTracksListener.this.sourceId;
                Timeline timeline = eventTime.timeline;
                Intrinsics.checkNotNullExpressionValue(timeline, "eventTime.timeline");
                // areEqual accepts null, and sourceId is never null. So a period the timeline maps
                // to no source fails the match, just as one belonging to a different source does,
                // and the event is ignored.
                if (Intrinsics.areEqual(currentSourceId, TimelineUtils.findSourceIdForPeriod(timeline, mediaPeriodId))) {
                    // The store value is read fresh on each event and cast to a Map whose keys are
                    // PeriodIds. Only the keys are searched; the audio values are not used here.
                    Iterator<?> it = ((Map<?, ?>) MediaTracksListener.this.store.getSourceStore().getAvailableAudio().getValue()).keySet().iterator();
                    Object obj;
                    // Linear search for the first matching key. obj ends as that key, or null when
                    // the map is empty or nothing matches. Example: with keys [A, B] where only B
                    // matches, A is skipped and the loop breaks with obj = B. With several
                    // matching keys, the first in the map's iteration order wins.
                    while (true) {
                        if (!it.hasNext()) {
                            obj = null;
                            break;
                        }
                        obj = it.next();
                        PeriodId candidate = (PeriodId) obj;
                        MediaSourceKey.Companion companion = MediaSourceKey.Companion;
                        Object periodUid = mediaPeriodId.periodUid;
                        Intrinsics.checkNotNullExpressionValue(periodUid, "periodId.periodUid");
                        // The period uid is converted into a MediaSourceKey on every pass and
                        // compared with the candidate by type through matchesType. The uid must be
                        // non-null, as the check just above enforces.
                        if (SourceTypeMatchesKt.matchesType(candidate, companion.fromUid(periodUid))) {
                            break;
                        }
                    }
                    PeriodId periodId = (PeriodId) obj;
                    // With no available-audio entry matching this period, there is nothing to
                    // attach the tracks to, so nothing is dispatched.
                    if (periodId == null) {
                        return;
                    }
                    TrackSelectionListener trackSelectionListener = MediaTracksListener.this.mediaTrackTranslator;
                    Timeline timeline2 = eventTime.timeline;
                    Intrinsics.checkNotNullExpressionValue(timeline2, "eventTime.timeline");
                    // The dispatcher identifies the period by the matched store key, not by the
                    // player's own period id, and also receives the full Tracks object and the
                    // event's timeline.
                    TrackInfoDispatcher.INSTANCE.dispatchTrackInfo(trackSelectionListener, periodId, tracksInfo, timeline2);
                    return;
                }
            }
        };
        // Callbacks can arrive from this point until dispose runs.
        exoPlayer.addAnalyticsListener(this.analyticsListener);
    }

    @Override // com.bitmovin.player.source.Disposable
    public void dispose() {
        // Undoes the constructor's registration using the stored instance; it has no other effect.
        this.exoPlayer.removeAnalyticsListener(this.analyticsListener);
    }
}
