/*
 * Fans every TimedEventTrack call out to each child track in list order, so several schedules act
 * as one. setListener stores the function and hands that same function to all children, so every
 * child reports to one shared callback. A child that throws stops the loop, and the children after
 * it are not reached for that call.
 */
package com.bitmovin.player.core2;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class CompositeSchedule<T> implements TimedEventTrack<T> {
    private final List<TimedEventTrack<T>> schedules;
    private Function2<? super Long, ? super T, Unit> listener;

    /**
     * The list reference is kept as given, without copying, so later changes the caller makes to
     * that list are seen by every fan-out loop.
     */
    public CompositeSchedule(List<? extends TimedEventTrack<T>> list) {
        Intrinsics.checkNotNullParameter(list, "schedules");
        this.schedules = (List<TimedEventTrack<T>>) (List) list;
    }

    @Override
    public void seek(long j) {
        for (TimedEventTrack schedule : this.schedules) {
            schedule.seek(j);
        }
    }

    @Override
    public void setOffset(long j) {
        for (TimedEventTrack schedule : this.schedules) {
            schedule.setOffset(j);
        }
    }

    @Override
    public void disable() {
        for (TimedEventTrack schedule : this.schedules) {
            schedule.disable();
        }
    }

    @Override
    public void enable() {
        for (TimedEventTrack schedule : this.schedules) {
            schedule.enable();
        }
    }

    @Override
    public void setListener(Function2<? super Long, ? super T, Unit> function2) {
        this.listener = function2;
        for (TimedEventTrack schedule : this.schedules) {
            schedule.setListener(function2);
        }
    }

    @Override
    public void reset() {
        for (TimedEventTrack schedule : this.schedules) {
            schedule.reset();
        }
    }
}
