package com.bitmovin.player.time;

import com.bitmovin.player.api.event.SourceEvent;
import com.bitmovin.player.events.SourceEventEmitter;
import com.bitmovin.player.buffer2.Player2;
import com.bitmovin.player.buffer2.TimelineUtils;
import com.bitmovin.player.core2.TimeUnits;

import da.l0_2;
import da.n1_2;
import da.o1_2;
import da.u0_2;
import da.w0_2;
import da.x0_2;

import gb.s0_2;

import java.util.List;

/**
 * Answers duration queries from the player's current timeline and emits DurationChanged from
 * timeline updates with reason 1.
 */
public final class SourceDurationTracker implements DurationService {

    private final String sourceId;
    private final SourceEventEmitter eventEmitter;
    private final Player2 exoPlayer;
    private DurationHolder lastDuration;
    private final x0_2.e_2 timelineListener;

    public SourceDurationTracker(String sourceId, SourceEventEmitter eventEmitter, Player2 exoPlayer) {
        o6.a_2.e(sourceId, "sourceId");
        o6.a_2.e(eventEmitter, "eventEmitter");
        o6.a_2.e(exoPlayer, "exoPlayer");

        this.sourceId = sourceId;
        this.eventEmitter = eventEmitter;
        this.exoPlayer = exoPlayer;
        // -1.0 means no duration is known yet; while it holds, the first update is stored without
        // an event.
        this.lastDuration = new DurationHolder(-1.0, false);
        this.timelineListener = new x0_2.e_2() {

            @Override
            public void onTimelineChanged(n1_2 timeline, int reason) {
                o6.a_2.e(timeline, "timeline");

                // Other reasons are ignored, so only reason 1 can update lastDuration or emit an
                // event.
                if (reason != 1) {
                    return;
                }

                // Uses getWindowOrThrow here, unlike getDuration, which returns -1.0 when
                // findWindow gives null.
                applyTimeline(SourceDurationTracker.this, TimelineUtils.getWindowOrThrow(timeline, SourceDurationTracker.this.sourceId));
            }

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
        };

        // Registered here and removed in dispose through the same field, so dispose is needed to
        // stop updates.
        exoPlayer.addEventListener2(timelineListener);
    }

    @Override
    public void dispose() {
        exoPlayer.removeEventListener2(timelineListener);
    }

    @Override
    public double getDuration() {
        // Read fresh on each call from the current timeline; lastDuration is not consulted.
        n1_2.d_2 window = TimelineUtils.findWindow(this.exoPlayer.getTimeline(), this.sourceId);

        if (window == null) {
            return -1.0;
        }

        // Checked before the duration, so a live window reports infinity whatever its duration
        // field holds.
        if (window.o) { // live
            return Double.POSITIVE_INFINITY;
        }

        // -9223372036854775807L is Long.MIN_VALUE + 1, not Long.MIN_VALUE; an unset duration
        // returns -1.0, the same as a missing window.
        Long durationMs = window.b();
        // -9223372036854775807L marks an unset duration
        Double duration = durationMs != -9223372036854775807L ? TimeUnits.millisToSecondsDouble(durationMs) : null;

        return duration != null ? duration : -1.0;
    }

    private static void applyTimeline(SourceDurationTracker tracker, n1_2.d_2 window) {
        tracker.updateDuration(window);
    }

    private void updateDuration(n1_2.d_2 window) {
        long windowDuration = window.b();

        // When isLatencyDrifting is false, lastDuration is kept and no event is emitted.
        if (!LatencyDriftKt.isLatencyDrifting(this.lastDuration.getDuration(), windowDuration)) {
            return;
        }

        // The previous holder is captured before it is replaced, because the event reports the old
        // value.
        final DurationHolder lastDuration = this.lastDuration;
        // Updated even when no event follows, for example on the first update or for a live
        // window.
        this.lastDuration = new DurationHolder(TimeUnits.millisToSecondsDouble(windowDuration), window.o);

        // Events are skipped for the initial -1.0 and when the new window is live; a previously
        // live duration is reported as infinity.
        if (lastDuration.getDuration() != -1.0 && !window.o) {
            this.eventEmitter.emit(new SourceEvent.DurationChanged(
                    lastDuration.isLive() ? Double.POSITIVE_INFINITY : lastDuration.getDuration(),
                    TimeUnits.millisToSecondsDouble(windowDuration)
            ));
        }
    }
}
