/*
 * Describes one scheduled ad as an AdBreak holding a single ad. All values are fixed at
 * construction. The id is the one passed in, and the schedule time is resolved against the content
 * duration from the scheduler's time service. The ad list holds the item's current Ad, and the
 * replace-content duration comes from the item's ad config.
 */
package com.bitmovin.player.ads;

import com.bitmovin.player.api.advertising.Ad;
import com.bitmovin.player.api.advertising.AdBreak;

import java.util.List;
import kotlin.collections.CollectionsKt;

public final class ScheduledAdBreak implements AdBreak {
    private final List<Ad> ads;
    private final String scheduleId;
    public final String capturedScheduleId;
    private final Double replaceContentDuration;
    private final double scheduleTime;
    public final ScheduledAdItem capturedScheduledAdItem;
    public final AdBreakScheduler capturedScheduler;

    public ScheduledAdBreak(String capturedScheduleId, ScheduledAdItem capturedScheduledAdItem, AdBreakScheduler capturedScheduler) {
        this.capturedScheduleId = capturedScheduleId;
        this.capturedScheduledAdItem = capturedScheduledAdItem;
        this.capturedScheduler = capturedScheduler;
        this.scheduleId = capturedScheduleId;
        // resolveScheduleTime also updates the item's cached duration, which post-roll breaks
        // later use as their time.
        this.scheduleTime = capturedScheduledAdItem.resolveScheduleTime(AdBreakScheduler.getTimeService(capturedScheduler).getDuration());
        // The item's Ad has to be set before this break is built, or the list holds null.
        this.ads = CollectionsKt.listOf(capturedScheduledAdItem.getAd());
        this.replaceContentDuration = capturedScheduledAdItem.getAdConfig().getReplaceContentDuration();
    }

    @Override
    public List<Ad> getAds() {
        return this.ads;
    }

    @Override
    public String getId() {
        return this.scheduleId;
    }

    @Override
    public Double getReplaceContentDuration() {
        return this.replaceContentDuration;
    }

    @Override
    public double getScheduleTime() {
        return this.scheduleTime;
    }
}
