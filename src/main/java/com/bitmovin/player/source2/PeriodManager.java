/*
 * Keeps one ForwardingMediaPeriod per period uid for a wrapped MediaSource, so a period prepared
 * early and the one the player later requests are the same object. Periods are made on first
 * request with listener functions that report preparation, loading requests and track selections
 * to the MediaSourceListener. They are dropped from the map on release. With isPrepareEarly set,
 * the first timeline that has periods starts preparing period 0 at position 0 before the player
 * asks for it.
 */
package com.bitmovin.player.source2;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaPeriod;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.upstream.Allocator;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class PeriodManager {
    private final boolean isPrepareEarly;
    private final MediaSource mediaSource;
    private final MediaSourceListener mediaSourceListener;
    /**
     * Insertion-ordered map keyed by period uid; an entry lives from its first request until
     * releasePeriod.
     */
    private final Map<Object, ForwardingMediaPeriod> periodsByUid;
    /**
     * Set only by setTimeline; getPeriodAt needs it to turn an index into a uid.
     */
    private Timeline timeline;

    public PeriodManager(MediaSource mediaSource, MediaSourceListener mediaSourceListener, boolean isPrepareEarly) {
        this.mediaSource = mediaSource;
        this.mediaSourceListener = mediaSourceListener;
        this.isPrepareEarly = isPrepareEarly;
        this.periodsByUid = new LinkedHashMap<>();
    }

    /**
     * Synchronized so concurrent requests for the same uid get one period; an existing entry is
     * returned without making new listener functions.
     */
    private final synchronized ForwardingMediaPeriod getOrCreatePeriod(Object periodUid) {
        Map<Object, ForwardingMediaPeriod> map = this.periodsByUid;
        ForwardingMediaPeriod forwardingMediaPeriod = map.get(periodUid);
        if (forwardingMediaPeriod == null) {
            Function1<MediaPeriod, Unit> onInternallyPrepared = mediaPeriod -> {
                this.mediaSourceListener.onPeriodPrepared(periodUid, mediaPeriod);
                return Unit.INSTANCE;
            };
            Function0<Unit> onContinueLoadingRequested = () -> {
                this.mediaSourceListener.onPeriodsReady();
                return Unit.INSTANCE;
            };
            Function1<ExoTrackSelection[], Unit> onTracksSelected = selections -> {
                this.mediaSourceListener.onTracksSelected(periodUid, selections);
                return Unit.INSTANCE;
            };
            forwardingMediaPeriod = MediaPeriodUtils.createPeriod(this.mediaSource, periodUid, onInternallyPrepared, onContinueLoadingRequested, onTracksSelected);
            map.put(periodUid, forwardingMediaPeriod);
        }
        return forwardingMediaPeriod;
    }

    private final ForwardingMediaPeriod getPeriodAt(int index) {
        Timeline timeline = this.timeline;
        if (timeline != null) {
            Object uidOfPeriod = timeline.getUidOfPeriod(index);
            return getOrCreatePeriod(uidOfPeriod);
        }
        // Reached when an index is requested before any timeline was set.
        throw new IllegalStateException("Can not create a period for index, if no timeline is known");
    }

    private final synchronized void prepareFirstPeriod() {
        if (this.isPrepareEarly) {
            // Mask 1 selects the default position 0; a period that is already preparing is left
            // alone by prepareInternal.
            ForwardingMediaPeriod.prepareInternal$default(getPeriodAt(0), 0L, 1, null);
        }
    }

    /**
     * Creates the period if absent; ForwardingMediaSource.createPeriod calls preparePeriod first,
     * so it normally already exists.
     */
    public final ForwardingMediaPeriod getPeriod(MediaSource.MediaPeriodId mediaPeriodId) {
        Object periodUid = mediaPeriodId.periodUid;
        return getOrCreatePeriod(periodUid);
    }

    public final synchronized void preparePeriod(MediaSource.MediaPeriodId externalMediaPeriodId, Allocator allocator, long positionUs) {
        Object periodUid = externalMediaPeriodId.periodUid;
        getOrCreatePeriod(periodUid).initialize(externalMediaPeriodId, allocator, positionUs);
    }

    public final synchronized void releasePeriod(MediaPeriod mediaPeriod) {
        // The wrapped source gets back the period it created, not the wrapper; the map entry is
        // keyed by the wrapper's internal id.
        this.mediaSource.releasePeriod(MediaPeriodUtils.unwrapPeriod(mediaPeriod));
        if (mediaPeriod instanceof ForwardingMediaPeriod) {
            this.periodsByUid.remove(((ForwardingMediaPeriod) mediaPeriod).getInternalMediaPeriodId().periodUid);
        }
    }

    /**
     * Early preparation runs only on the change from no timeline, or an empty one, to a timeline
     * with periods. Later updates do not trigger it again.
     */
    public final void setTimeline(Timeline timeline) {
        boolean hadNoPeriods;
        Timeline previousTimeline = this.timeline;
        this.timeline = timeline;
        if (previousTimeline == null) {
            hadNoPeriods = true;
        } else {
            if (previousTimeline.getPeriodCount() == 0) {
                hadNoPeriods = true;
            } else {
                hadNoPeriods = false;
            }
        }
        // Example: null to 2 periods prepares; 0 to 1 prepares; 2 to 3 does not; a null new
        // timeline never does.
        if (hadNoPeriods && timeline != null && timeline.getPeriodCount() > 0) {
            prepareFirstPeriod();
        }
    }
}
