/*
 * Answers live latency, live-edge distance and current time for the next source. It reads window
 * information from that source's store and the playhead mode from the player store. Only a
 * LiveWindowInformation counts as live. Without a next source or live window, each value falls
 * back to 0.
 */
package com.bitmovin.player.time;

import com.bitmovin.player.api.source.SourceType;
import com.bitmovin.player.buffer2.Player2;
import com.bitmovin.player.core2.TimeUnits;
import com.bitmovin.player.source.PlayerSource;
import com.bitmovin.player.source.SourceProvider;
import com.bitmovin.player.source3.PlaybackStore;
import com.bitmovin.player.source3.SourceStore;
import com.bitmovin.player.source3.StateStore;
import com.bitmovin.player.playback.SeekEvent;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class LiveLatencyController implements LatencyInfo {
    private final PlaybackStore store;
    private final SourceProvider sourceProvider;
    private final Player2 exoPlayer;

    public LiveLatencyController(
        PlaybackStore store,
        SourceProvider sourceProvider,
        Player2 exoPlayer
    ) {
        Intrinsics.checkNotNullParameter(store, "store");
        Intrinsics.checkNotNullParameter(sourceProvider, "sourceProvider");
        Intrinsics.checkNotNullParameter(exoPlayer, "exoPlayer");
        this.store = store;
        this.sourceProvider = sourceProvider;
        this.exoPlayer = exoPlayer;
    }

    @Override
    public double getLiveEdgeDistance() {
        Pair<LiveWindowInformation, SourceType> liveSource = this.findLiveSource();
        double result;
        if (liveSource == null) {
            result = 0.0D;
        } else {
            WindowInformation windowInformation = liveSource.getFirst();
            SourceType sourceType = liveSource.getSecond();
            // Window start minus the source-specific shift of a zero position, converted from
            // milliseconds to seconds.
            result = TimeUnits.millisToSecondsDouble(windowInformation.getWindowStartTime() - WindowInformationKt.shiftForSource(windowInformation, 0L, sourceType));
        }

        return result;
    }

    @Override
    public double getLiveLatency() {
        Pair<LiveWindowInformation, SourceType> liveSource = this.findLiveSource();
        double result;
        if (liveSource == null) {
            result = 0.0D;
        } else {
            WindowInformation windowInformation = liveSource.getFirst();
            SourceType sourceType = liveSource.getSecond();
            // Same as the live-edge distance but with the session start time also subtracted, so
            // it is measured relative to the session.
            result = TimeUnits.millisToSecondsDouble(windowInformation.getWindowStartTime() - windowInformation.getSessionStartTime() - WindowInformationKt.shiftForSource(windowInformation, 0L, sourceType));
        }

        return result;
    }

    @Override
    public double getCurrentTime() {
        // Every branch below is tied to this next source; without one the result is 0.
        PlayerSource source = this.sourceProvider.getNextSource();
        double result;
        if (source == null) {
            result = 0.0D;
        } else {
            SeekEvent seekEvent = this.store.getPlayerStore().getPlayheadMode().getValue();
            Double time;
            if (seekEvent instanceof SeekEvent.Seek) {
                // A seek that started in another source yields 0, because its origin position
                // belongs to a different timeline.
                time = !Intrinsics.areEqual(((SeekEvent.Seek)seekEvent).getFrom().getSourceId(), source.getId()) ? 0.0D : ((SeekEvent.Seek)seekEvent).getFrom().getPosition();
            } else if (seekEvent instanceof SeekEvent.TimeShift) {
                time = ((SeekEvent.TimeShift)seekEvent).getFrom();
            } else {
                // The playhead mode is expected to be one of three kinds; anything else throws
                // rather than silently returning a value.
                if (!(seekEvent instanceof SeekEvent.Initial)) {
                    throw new NoWhenBranchMatchedException();
                }

                StateStore stateStore = this.store;
                String sourceId = source.getId();
                WindowInformation windowInformation = 
                    ((SourceStore)stateStore
                        .get(Reflection.getOrCreateKotlinClass(SourceStore.class), sourceId))
                        .getWindowInformation().getValue();
                // With no window information yet the time is null and becomes 0 below; otherwise
                // the live offset is computed from the player's current position and the source
                // type.
                time = windowInformation == null
                    ? null
                    : LiveWindowUtilsKt.getLiveOffset(windowInformation, this.exoPlayer.getCurrentTime(), source.getConfig().getType());
            }

            Double resolvedTime = time;
            result = resolvedTime == null ? 0.0D : resolvedTime.doubleValue();
        }

        return result;
    }

    private final Pair<LiveWindowInformation, SourceType> findLiveSource() {
        Pair<LiveWindowInformation, SourceType> liveSource = null;
        PlayerSource source = this.sourceProvider.getNextSource();
        if (source != null) {
            StateStore stateStore = this.store;
            String sourceId = source.getId();
            Object value =
                ((SourceStore)stateStore
                    .get(Reflection.getOrCreateKotlinClass(SourceStore.class), sourceId))
                    .getWindowInformation().getValue();
            // A plain WindowInformation, such as an on-demand window, is treated like missing
            // data, so callers get null and report 0.
            WindowInformation windowInformation = (WindowInformation)(value instanceof LiveWindowInformation ? value : null);
            if (windowInformation != null) {
                LiveWindowInformation windowInfo = (LiveWindowInformation)windowInformation;
                SourceType sourceType = source.getConfig().getType();
                liveSource = new Pair<>(windowInfo, sourceType);
            }
        }

        return liveSource;
    }
}
