/*
 * Tracks the duration of one source, found in the player's timeline by its id, and reports changes
 * through the event emitter as SourceEvent.DurationChanged. The constructor registers an anonymous
 * Player.Listener on the player right away, and dispose removes it. Of that listener's callbacks,
 * only onTimelineChanged does anything: it passes the source's window through applyTimeline to
 * updateDuration. updateDuration keeps the last applied duration and live flag in lastDuration,
 * and it emits only after a first real value has been stored and only for non-live windows.
 * getDuration does not use lastDuration; it reads the player's current timeline on every call.
 */
package com.bitmovin.player.time;

import com.bitmovin.player.api.event.SourceEvent;
import com.bitmovin.player.events.SourceEventEmitter;
import com.bitmovin.player.buffer2.Player2;
import com.bitmovin.player.buffer2.TimelineUtils;
import com.bitmovin.player.core2.TimeUnits;



import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.C;

public final class SourceDurationTracker implements DurationService {

    /**
     * Used to locate this source's window in every timeline that is examined.
     */
    private final String sourceId;
    private final SourceEventEmitter eventEmitter;
    private final Player2 exoPlayer;
    /**
     * Last duration applied by updateDuration, converted with millisToSecondsDouble, together with
     * the window's live flag. It is replaced, never mutated.
     */
    private DurationHolder lastDuration;
    /**
     * Kept in a field so that dispose removes the same instance the constructor added.
     */
    private final Player.Listener timelineListener;

    public SourceDurationTracker(String sourceId, SourceEventEmitter eventEmitter, Player2 exoPlayer) {
        Intrinsics.checkNotNullParameter(sourceId, "sourceId");
        Intrinsics.checkNotNullParameter(eventEmitter, "eventEmitter");
        Intrinsics.checkNotNullParameter(exoPlayer, "exoPlayer");

        this.sourceId = sourceId;
        this.eventEmitter = eventEmitter;
        this.exoPlayer = exoPlayer;
        // The -1.0 sentinel marks that no timeline has been applied yet. updateDuration emits
        // nothing while the previous value is -1.0, so the first real duration is stored silently.
        this.lastDuration = new DurationHolder(-1.0, false);
        this.timelineListener = new Player.Listener() {

            @Override
            public void onTimelineChanged(Timeline timeline, int reason) {
                Intrinsics.checkNotNullParameter(timeline, "timeline");

                // Only timeline changes with reason code 1 are handled. Any other reason returns
                // before lastDuration is touched.
                if (reason != 1) {
                    return;
                }

                // The window is looked up with getWindowOrThrow here, while getDuration uses
                // findWindow and handles a null result itself.
                applyTimeline(SourceDurationTracker.this, TimelineUtils.getWindowOrThrow(timeline, SourceDurationTracker.this.sourceId));
            }

            // The remaining callbacks have empty bodies. Timeline changes are the only input this
            // tracker reacts to.
            @Override
            public void onEvents(Player player, Player.Events events) {

            }

            @Override
            public void onPlaybackStateChanged(int state) {

            }

            @Override
            public void onAvailableCommandsChanged(Player.Commands availableCommands) {

            }

            @Override
            public void onMediaItemTransition(MediaItem mediaItem, int reason) {

            }

            @Override
            public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {

            }

            public void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {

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
            public void onPlayerError(PlaybackException error) {

            }

            @Override
            public void onPlayerErrorChanged(PlaybackException error) {

            }

            @Deprecated
            @Override
            public void onPositionDiscontinuity(int reason) {

            }

            @Override
            public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }

            public void onSeekForwardIncrementChanged(long increment) {

            }

            public void onSeekBackIncrementChanged(long increment) {

            }

            public void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {

            }

            @Deprecated
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }

            @Override
            public void onTracksChanged(Tracks tracksInfo) {

            }

            public void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {

            }

            @Deprecated
            public void onSeekProcessed() {

            }

            @Override
            public void onRenderedFirstFrame() {

            }

            @Override
            public void onMetadata(Metadata metadata) {

            }

            @Override
            public void onCues(List<com.google.android.exoplayer2.text.Cue> cues) {

            }

            @Override
            public void onVolumeChanged(float volume) {

            }

            public void onAudioSessionIdChanged(int audioSessionId) {

            }

            public void onAudioAttributesChanged(com.google.android.exoplayer2.audio.AudioAttributes audioAttributes) {

            }

            @Override
            public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {

            }

            @Override
            public void onVideoSizeChanged(com.google.android.exoplayer2.video.VideoSize videoSize) {

            }

            @Override
            public void onSurfaceSizeChanged(int width, int height) {

            }

            @Override
            public void onDeviceInfoChanged(DeviceInfo deviceInfo) {

            }

            @Override
            public void onDeviceVolumeChanged(int volume, boolean muted) {

            }
        };

        // Registration comes last, after every field is set, so callbacks see a complete object.
        // Updates keep arriving until dispose is called.
        exoPlayer.addEventListener2(timelineListener);
    }

    @Override
    public void dispose() {
        exoPlayer.removeEventListener2(timelineListener);
    }

    @Override
    public double getDuration() {
        // The lookup runs against the player's current timeline on each call, independent of what
        // the listener last stored.
        Timeline.Window window = TimelineUtils.findWindow(this.exoPlayer.getTimeline(), this.sourceId);

        // -1.0 means unknown. It is returned when this source has no window, and further down also
        // when the window's duration is unset.
        if (window == null) {
            return -1.0;
        }

        // A live window reports positive infinity regardless of its current window duration.
        if (window.isLive) { // live
            return Double.POSITIVE_INFINITY;
        }

        // C.TIME_UNSET is Long.MIN_VALUE + 1, not Long.MIN_VALUE; an unset duration
        // returns -1.0, the same as a missing window.
        Long durationMs = window.getDurationMs();
        Double duration = durationMs != C.TIME_UNSET ? TimeUnits.millisToSecondsDouble(durationMs) : null;

        return duration != null ? duration : -1.0;
    }

    private static void applyTimeline(SourceDurationTracker tracker, Timeline.Window window) {
        tracker.updateDuration(window);
    }

    private void updateDuration(Timeline.Window window) {
        // The value stays as returned by getDurationMs. It is converted with millisToSecondsDouble
        // only when it is stored or emitted.
        long windowDuration = window.getDurationMs();

        // When isLatencyDrifting reports no drift between the stored duration and the new window
        // duration, neither lastDuration nor any event changes.
        if (!LatencyDriftKt.isLatencyDrifting(this.lastDuration.getDuration(), windowDuration)) {
            return;
        }

        // The previous holder is captured before the field is replaced, so the event can still
        // report the old value.
        final DurationHolder lastDuration = this.lastDuration;
        this.lastDuration = new DurationHolder(TimeUnits.millisToSecondsDouble(windowDuration), window.isLive);

        // Example, assuming the drift check passes each time: the first update after construction
        // finds -1.0 and is stored without an event. A later non-live change from 120.0 to 125.0
        // emits DurationChanged(120.0, 125.0). A change to a live window stores the new value but
        // emits nothing.
        if (lastDuration.getDuration() != -1.0 && !window.isLive) {
            // A previous live value is reported as positive infinity, as getDuration does for live
            // windows. A switch from live to a fixed-length window therefore reports infinity as
            // the old duration.
            this.eventEmitter.emit(new SourceEvent.DurationChanged(
                    lastDuration.isLive() ? Double.POSITIVE_INFINITY : lastDuration.getDuration(),
                    TimeUnits.millisToSecondsDouble(windowDuration)
            ));
        }
    }
}
