/*
 * Fires listener callbacks for timed segments as a playback position moves. schedule inserts
 * segments into a sorted pending list. seek reports the segments between the old and new position
 * when moving forward. setOffset reports segments the new position has just entered. Both record
 * the new position even while disabled, so segments passed while disabled are not replayed after
 * enable. Every method except setListener and getListener is synchronized on the instance.
 */
package com.bitmovin.player.core2;

import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

public final class EventScheduler<T> implements TimedEventScheduler<T> {
    private final List<TimedSegment<T>> pendingEvents = new ArrayList();
    private Function2<? super Long, ? super T, Unit> listener;
    /**
     * -1 marks "no position yet": the next seek only records its position, and reset brings this
     * value back.
     */
    private long lastPosition = -1;
    private boolean disabled = false;

    public Function2<Long, T, Unit> getListener() {
        return (Function2<Long, T, Unit>) this.listener;
    }

    @Override
    public synchronized void setOffset(long j) {
        Function2 listener;
        if (!this.disabled) {
            List<TimedSegment<T>> arrayList = new ArrayList<>();
            for (TimedSegment<T> timedSegment : this.pendingEvents) {
                // A segment is reported on entry, when it contains the new position but not
                // lastPosition. For example, a segment holding 2000 but not 500 fires on
                // setOffset(2000) after 500. It does not fire again on setOffset(2500) if it also
                // holds 2500, because 2000 is then inside it too.
                if (TimedSegmentUtils.containsTime(timedSegment, j) && !TimedSegmentUtils.containsTime(timedSegment, this.lastPosition)) {
                    arrayList.add(timedSegment);
                }
            }
            for (TimedSegment timedSegment2 : CollectionsKt.toList(arrayList)) {
                listener = getListener();
                if (listener != null) {
                    // The callback receives the segment's start, not the position passed in,
                    // together with the segment's value.
                    listener.invoke(Long.valueOf(timedSegment2.getStart()), timedSegment2.getValue());
                }
            }
        }
        this.lastPosition = j;
    }

    @Override
    public void setListener(Function2<? super Long, ? super T, Unit> function2) {
        this.listener = function2;
    }

    @Override
    public synchronized void disable() {
        this.disabled = true;
    }

    @Override
    public synchronized void enable() {
        this.disabled = false;
    }

    @Override
    public synchronized void schedule(T t, long j, long j2) {
        TimedSegmentUtils.addSorted(this.pendingEvents, new TimedSegment(t, j, j2));
    }

    @Override
    public synchronized void seek(long j) {
        if (!this.disabled) {
            // Backward moves and the first seek after construction or reset fire nothing. For
            // example, going from 8000 back to 2000 only sets lastPosition to 2000.
            if (!(this.lastPosition == -1 || this.lastPosition > j)) {
                // With no events scheduled, only the last position is recorded
                if (this.pendingEvents.isEmpty()) {
                    this.lastPosition = j;
                    return;
                }
                // Forward case: from 5000 to 8000, whatever getSegmentsInRange returns for that
                // span is reported in order. The loop runs over a copy, and Java monitors are
                // reentrant. So a listener that calls schedule or clear on this thread neither
                // blocks nor alters the list being iterated.
                for (TimedSegment timedSegment : CollectionsKt.toList(TimedSegmentUtils.getSegmentsInRange(this.pendingEvents, this.lastPosition, j))) {
                    Function2 listener = getListener();
                    if (listener != null) {
                        Long valueOf = Long.valueOf(timedSegment.getStart());
                        listener.invoke(valueOf, timedSegment.getValue());
                    }
                }
                this.lastPosition = j;
                return;
            }
        }
        this.lastPosition = j;
    }

    @Override
    public synchronized void clear() {
        // Drops scheduled segments but keeps lastPosition.
        this.pendingEvents.clear();
    }

    @Override
    public synchronized void reset() {
        // Forgets the position but keeps the scheduled segments.
        this.lastPosition = -1;
    }
}
