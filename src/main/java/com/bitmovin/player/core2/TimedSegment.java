/*
 * Immutable value placed on a timeline from start for the given duration. end is precomputed as
 * start plus duration, so start 1000 with duration 500 gives end 1500. TimedSegmentUtils sorts and
 * filters segments by these bounds.
 */
package com.bitmovin.player.core2;

final class TimedSegment<T> {
    private final long duration;
    private final long end;
    private final long start;
    private final T value;

    public TimedSegment(T value, long start, long duration) {
        this.value = value;
        this.start = start;
        this.duration = duration;
        this.end = start + duration;
    }

    public final long getEnd() {
        return this.end;
    }

    public final long getStart() {
        return this.start;
    }

    public final T getValue() {
        return this.value;
    }
}
