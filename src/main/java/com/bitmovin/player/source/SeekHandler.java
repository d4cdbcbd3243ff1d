/*
 * Turns time-update requests into time-shift seek actions on the PlaybackStore, for live content
 * only. notifyTimeUpdate reads the active source's window information from the store and returns
 * without doing anything if there is no active source or the window is not live. Otherwise it
 * clamps the requested offset using the TimeService and dispatches SetPlayheadMode. That action
 * carries a TimeShift from the current playback time to the clamped target. The boolean flag
 * chooses a Public or Internal seek origin.
 */
package com.bitmovin.player.source;

import com.bitmovin.player.playback.SeekEvent;
import com.bitmovin.player.playback.SeekOrigin;
import com.bitmovin.player.source3.PlayerAction;
import com.bitmovin.player.source3.PlaybackStore;
import com.bitmovin.player.source3.SourceStore;
import com.bitmovin.player.time.LiveWindowInformation;
import com.bitmovin.player.time.TimeService;
import com.bitmovin.player.time.WindowInformationKt;
import com.bitmovin.player.core2.TimeUnits;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.ranges.RangesKt;

public final class SeekHandler implements TimeUpdateListener {
    private final PlaybackStore store;
    private final SourceProvider sourceProvider;
    private final TimeService timeService;

    public SeekHandler(PlaybackStore playbackStore, SourceProvider sourceProvider, TimeService timeService) {
        Intrinsics.checkNotNullParameter(playbackStore, "store");
        Intrinsics.checkNotNullParameter(sourceProvider, "sourceProvider");
        Intrinsics.checkNotNullParameter(timeService, "timeService");
        this.store = playbackStore;
        this.sourceProvider = sourceProvider;
        this.timeService = timeService;
    }

    /**
     * Returns null when no source is active or when that source's window information is not a
     * LiveWindowInformation.
     */
    private final LiveWindowInformation getCurrentTimeline() {
        String currentSourceId = getCurrentSourceId();
        Object windowInformation = null;
        if (currentSourceId != null) {
            windowInformation = ((SourceStore) this.store.getSourceStore(Reflection.getOrCreateKotlinClass(SourceStore.class), currentSourceId)).getWindowInformation().getValue();
        }
        if (windowInformation instanceof LiveWindowInformation) {
            return (LiveWindowInformation) windowInformation;
        }
        return null;
    }

    @Override // com.bitmovin.player.source.TimeUpdateListener
    public void notifyTimeUpdate(double d10, boolean z10) {
        LiveWindowInformation liveWindowInformationCurrentTimeline = getCurrentTimeline();
        if (liveWindowInformationCurrentTimeline == null) {
            return;
        }
        // The value passed in is treated as a time-shift request and turned into a source position
        // before dispatch.
        double dClampSeekTarget = clampSeekTarget(liveWindowInformationCurrentTimeline, d10);
        PlaybackStore playbackStore = this.store;
        // Captures the current playback time as the seek's start; true maps to SeekOrigin.Public
        // and false to SeekOrigin.Internal.
        playbackStore.dispatch(new PlayerAction.SetPlayheadMode(new SeekEvent.TimeShift(((Number) playbackStore.getPlaybackState().getPlaybackTime().getValue()).doubleValue(), dClampSeekTarget, z10 ? SeekOrigin.Public : SeekOrigin.Internal)));
    }

    private final String getCurrentSourceId() {
        return this.store.getPlaybackState().getActiveSourceId().getValue();
    }

    /**
     * Positive input is an absolute time: the window start at the live edge is subtracted to turn
     * it into an offset from the live edge. Zero or negative input is already such an offset. The
     * offset is raised to at least getMaxTimeShift(), the window duration is added, and the result
     * is converted for the current source type. For example, with a max time shift of -60, an
     * input of -100 becomes -60 and gives duration minus 60; an input of 0 gives the full
     * duration.
     */
    private final double clampSeekTarget(LiveWindowInformation liveWindowInformation, double d10) {
        double liveEdgeTime = this.timeService.getLiveEdgeTime();
        double dF = RangesKt.coerceAtLeast(d10 > 0.0d ? d10 - TimeUnits.millisToSecondsDouble(WindowInformationKt.shiftWindowStart(liveWindowInformation, TimeUnits.secondsToMillisValue(liveEdgeTime))) : d10, this.timeService.getMaxTimeShift());
        return WindowInformationKt.shiftSecondsForSource(liveWindowInformation, TimeUnits.millisToSecondsDouble(WindowInformationKt.shiftWindowDuration(liveWindowInformation, TimeUnits.secondsToMillisValue(liveEdgeTime))) + dF, this.sourceProvider.getCurrentSource().getConfig().getType());
    }
}
