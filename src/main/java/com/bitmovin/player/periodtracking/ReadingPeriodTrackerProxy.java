package com.bitmovin.player.periodtracking;

import bc.o_2;

import da.d0_2;
import da.m_2;
import da.n1_2;
import da.u0_2;
import da.x0_2;

import ea.u_2;
import ea.w_2;

import gb.s_2;

import java.util.List;

/**
 * Reading-period ids are read from and written to the wrapped tracker. All listener callbacks
 * below are empty, so this class reacts to none of those events.
 */
public final class ReadingPeriodTrackerProxy extends u_2 implements w_2 {

    private final w_2 tracker;

    public ReadingPeriodTrackerProxy(w_2 readingPeriodTracker) {
        super(fc.d_2.a);
        o6.a_2.e(readingPeriodTracker, "readingPeriodTracker");
        this.tracker = readingPeriodTracker;
    }

    /**
     * Returns null in three cases: the renderer has no reading period, mediaPeriodQueueTracker.c
     * has no entry for it, or the period lookup yields null. Otherwise it returns the period's h.
     */
    public final Integer getPeriodIndexForRenderer(int renderer) {
        s_2 subscriberInfo = tracker.getReadingPeriodIdForRenderer(renderer);
        if (subscriberInfo == null) {
            return null;
        }
        n1_2 timeline = this.mediaPeriodQueueTracker.c.get(subscriberInfo);
        n1_2.b_2 period = timeline == null ?
                null : timeline.getPeriodByUid(subscriberInfo.a, new n1_2.b_2());
        return period == null ? null : period.h;
    }

    @Override
    public gb.u_2.a_2 getReadingPeriodIdForRenderer(int renderer) {
        // Pure delegation with no local copy, so reads always reflect the wrapped tracker.
        return tracker.getReadingPeriodIdForRenderer(renderer);
    }

    @Override
    public void updateReadingPeriodIdForRenderer(int renderer, gb.u_2.a_2 subscriberInfo) {
        tracker.updateReadingPeriodIdForRenderer(renderer, subscriberInfo);
    }

    @Override
    public void onCues(List<rb.a_2> cues) {}

    @Override
    @Deprecated
    public void onDrmSessionAcquired(int windowIndex, gb.u_2.a_2 mediaPeriodId) {}

    @Override
    @Deprecated
    public void onLoadingChanged(boolean isLoading) {}

    @Override
    @Deprecated
    public void onPositionDiscontinuity(int reason) {}

    @Override
    public void onPlayerErrorChanged(u0_2 error) {}

    @Override
    public void onRenderedFirstFrame() {}

    @Override
    @Deprecated
    public void onVideoInputFormatChanged(d0_2 format) {}

    @Override
    @Deprecated
    public void onAudioInputFormatChanged(d0_2 format) {}

    @Override
    public void onEvents(x0_2 player, x0_2.d_2 events) {}

    public void onTrackSelectionParametersChanged(o_2 parameters) {}

    @Override
    public void onDeviceInfoChanged(m_2 deviceInfo) {}

    @Override
    public void onDeviceVolumeChanged(int volume, boolean muted) {}
}
