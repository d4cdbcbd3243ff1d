/*
 * Analytics collector that also acts as a RendererPeriodTracker by forwarding both tracker methods
 * to a wrapped instance. It keeps the Player passed to setPlayer so that a renderer's stored
 * MediaPeriodId can be resolved to a window index through the player's current timeline. Several
 * listener callbacks are overridden with empty bodies, so the inherited handling for those events
 * does not run.
 */
package com.bitmovin.player.periodtracking;



import android.os.Looper;

import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.util.Clock;


import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;

public final class ReadingPeriodTrackerProxy extends DefaultAnalyticsCollector implements RendererPeriodTracker {

    private final RendererPeriodTracker tracker;
    private Player player;

    public ReadingPeriodTrackerProxy(RendererPeriodTracker readingPeriodTracker) {
        // Clock.DEFAULT is handed to the collector, which uses it to time the events it records.
        super(Clock.DEFAULT);
        Intrinsics.checkNotNullParameter(readingPeriodTracker, "readingPeriodTracker");
        this.tracker = readingPeriodTracker;
    }

    /**
     * Returns null in three cases: the renderer has no reading period, no player is set, or the
     * period lookup in the player's timeline yields null. Otherwise it returns the period's window.
     */
    public final Integer getPeriodIndexForRenderer(int renderer) {
        MediaSource.MediaPeriodId subscriberInfo = tracker.getReadingPeriodIdForRenderer(renderer);
        if (subscriberInfo == null) {
            return null;
        }
        // Until setPlayer has been called the player is null, so this returns null even when a
        // period is stored for the renderer.
        Timeline timeline = player == null ? null : player.getCurrentTimeline();
        Timeline.Period period = timeline == null ?
                null : timeline.getPeriodByUid(subscriberInfo.periodUid, new Timeline.Period());
        return period == null ? null : period.windowIndex;
    }

    @Override
    public void setPlayer(Player player, Looper looper) {
        // The superclass gets the player first; the field is stored afterwards and is what
        // getPeriodIndexForRenderer reads.
        super.setPlayer(player, looper);
        this.player = player;
    }

    @Override
    public MediaSource.MediaPeriodId getReadingPeriodIdForRenderer(int renderer) {
        return tracker.getReadingPeriodIdForRenderer(renderer);
    }

    @Override
    public void updateReadingPeriodIdForRenderer(int renderer, MediaSource.MediaPeriodId subscriberInfo) {
        tracker.updateReadingPeriodIdForRenderer(renderer, subscriberInfo);
    }

    /**
     * This override and the ones below have empty bodies and don't call super, so the inherited
     * collector handling for these events is skipped.
     */
    @Override
    public void onCues(List<com.google.android.exoplayer2.text.Cue> cues) {}

    @Override
    @Deprecated
    public void onDrmSessionAcquired(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {}

    @Override
    @Deprecated
    public void onLoadingChanged(boolean isLoading) {}

    @Override
    @Deprecated
    public void onPositionDiscontinuity(int reason) {}

    @Override
    public void onPlayerErrorChanged(PlaybackException error) {}

    @Override
    public void onRenderedFirstFrame() {}



    @Override
    public void onEvents(Player player, Player.Events events) {}

    public void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {}

    @Override
    public void onDeviceInfoChanged(DeviceInfo deviceInfo) {}

    @Override
    public void onDeviceVolumeChanged(int volume, boolean muted) {}
}
