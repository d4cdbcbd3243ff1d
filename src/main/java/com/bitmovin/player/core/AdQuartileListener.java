/*
 * Forwards ad playback progress to ad player listeners and reports each quartile once as playback
 * crosses it. On every time-change event, each listener gets the current time and duration. The
 * event time divided by the duration is then checked against each quartile's percentage. A
 * per-quartile flag stops repeats and is cleared when playback falls back below the mark, so
 * crossing it again after a seek back reports it again.
 */
package com.bitmovin.player.core;

import com.bitmovin.player.api.advertising.AdQuartile;
import com.bitmovin.player.api.event.EventListener;
import com.bitmovin.player.api.event.PlayerEvent;

import java.util.Map;


import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.MapsKt;



final class AdQuartileListener implements EventListener<PlayerEvent.TimeChanged> {
    // current playback time
    private final Function0<Double> b;
    // current duration
    private final Function0<Double> c;
    // whether each quartile has already been reported
    private final Map<AdQuartile, Boolean> d;
    // supplies the video ad player callbacks
    private final Function0<Iterable<AdPlayerListener>> a;

    public AdQuartileListener(Function0<? extends Iterable<? extends AdPlayerListener>> getVideoAdPlayerCallbacks, Function0<Double> getCurrentTime, Function0<Double> getDuration) {
        Intrinsics.checkNotNullParameter(getVideoAdPlayerCallbacks, "getVideoAdPlayerCallbacks");
        Intrinsics.checkNotNullParameter(getCurrentTime, "getCurrentTime");
        Intrinsics.checkNotNullParameter(getDuration, "getDuration");

        this.a = (Function0<Iterable<AdPlayerListener>>) (Function0) getVideoAdPlayerCallbacks;
        this.b = getCurrentTime;
        this.c = getDuration;

        // All flags start false, and this map keeps insertion order, so a jump past several marks
        // reports them first, mid, then third.
        this.d = MapsKt.mutableMapOf(
            new Pair(AdQuartile.FirstQuartile, Boolean.FALSE),
            new Pair(AdQuartile.MidPoint, Boolean.FALSE),
            new Pair(AdQuartile.ThirdQuartile, Boolean.FALSE)
        );
    }

    private final void a(AdQuartile adQuartile) {
        // The supplier is invoked on every call, so the listener set is read fresh each time
        // rather than fixed at construction.
        for (AdPlayerListener adPlayerListener : this.a.invoke()) {
            adPlayerListener.onQuartile(adQuartile);
        }
    }

    /**
     * Synchronized so concurrent events cannot interleave reads and writes of the shared flag map.
     */
    @Override
    public synchronized void onEvent(PlayerEvent.TimeChanged event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // Progress uses the supplied current time, while the quartile checks below use the time
        // carried by the event.
        for (AdPlayerListener adPlayerListener : this.a.invoke()) {
            adPlayerListener.onAdProgress(this.b.invoke(), this.c.invoke());
        }
        Double duration = this.c.invoke();
        // a zero duration means no quartile can be computed
        duration = duration.doubleValue() != 0.0 ? duration : null;
        if (duration != null) {
            double doubleValue = duration;
            for (AdQuartile adQuartile : this.d.keySet()) {
                // Example: duration 20 and event time 10 give a ratio of 0.5, so each quartile
                // whose percentage is at most 0.5 is reported unless already flagged, and the rest
                // are reset to false.
                if (event.getTime() / doubleValue < adQuartile.getPercentage()) {
                    this.d.put(adQuartile, Boolean.valueOf(false));
                } else if (!Intrinsics.areEqual(this.d.get(adQuartile), Boolean.valueOf(true))) {
                    this.d.put(adQuartile, Boolean.valueOf(true));
                    a(adQuartile);
                }
            }
        }
    }
}
