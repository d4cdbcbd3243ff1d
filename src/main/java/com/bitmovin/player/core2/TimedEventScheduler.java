/*
 * Track that also accepts scheduled values and can clear them. Defaults.schedule forwards to
 * schedule with computed arguments.
 */
package com.bitmovin.player.core2;

public interface TimedEventScheduler<T> extends TimedEventTrack<T> {

    public static final class Defaults {
        public static void schedule(TimedEventScheduler timedEventScheduler, Object value, long start, long duration, int mask, Object marker) {
            if (marker == null) {
                // When mask has bit value 4 set, the duration becomes 0, so mask 4 with duration
                // 300 schedules a duration of 0. Any other mask passes the duration through.
                timedEventScheduler.schedule(value, start, (mask & 4) != 0 ? 0L : duration);
                return;
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: schedule");
        }
    }

    void clear();

    void schedule(T value, long start, long duration);
}
