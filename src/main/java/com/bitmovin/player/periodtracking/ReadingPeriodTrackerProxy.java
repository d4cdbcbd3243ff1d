package com.bitmovin.player.periodtracking;



import ea.u_2;
import ea.w_2;


import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaPeriodId;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;

/**
 * Reading-period ids are read from and written to the wrapped tracker. All listener callbacks
 * below are empty, so this class reacts to none of those events.
 */
public final class ReadingPeriodTrackerProxy extends u_2 implements w_2 {

    private final w_2 tracker;

    public ReadingPeriodTrackerProxy(w_2 readingPeriodTracker) {
        super(fc.d_2.a);
        Intrinsics.checkNotNullParameter(readingPeriodTracker, "readingPeriodTracker");
        this.tracker = readingPeriodTracker;
    }

    /**
     * Returns null in three cases: the renderer has no reading period, mediaPeriodQueueTracker.c
     * has no entry for it, or the period lookup yields null. Otherwise it returns the period's h.
     */
    public final Integer getPeriodIndexForRenderer(int renderer) {
        MediaPeriodId subscriberInfo = tracker.getReadingPeriodIdForRenderer(renderer);
        if (subscriberInfo == null) {
            return null;
        }
        Timeline timeline = this.mediaPeriodQueueTracker.c.get(subscriberInfo);
        Timeline.Period period = timeline == null ?
                null : timeline.getPeriodByUid(subscriberInfo.periodUid, new Timeline.Period());
        return period == null ? null : period.windowIndex;
    }

    @Override
    public MediaSource.MediaPeriodId getReadingPeriodIdForRenderer(int renderer) {
        // Pure delegation with no local copy, so reads always reflect the wrapped tracker.
        return tracker.getReadingPeriodIdForRenderer(renderer);
    }

    @Override
    public void updateReadingPeriodIdForRenderer(int renderer, MediaSource.MediaPeriodId subscriberInfo) {
        tracker.updateReadingPeriodIdForRenderer(renderer, subscriberInfo);
    }

    @Override
    public void onCues(List<rb.a_2> cues) {}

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
    @Deprecated
    public void onVideoInputFormatChanged(Format format) {}

    @Override
    @Deprecated
    public void onAudioInputFormatChanged(Format format) {}

    @Override
    public void onEvents(Player player, Player.Events events) {}

    public void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {}

    @Override
    public void onDeviceInfoChanged(DeviceInfo deviceInfo) {}

    @Override
    public void onDeviceVolumeChanged(int volume, boolean muted) {}
}
