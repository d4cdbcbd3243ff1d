package com.bitmovin.player.time;

import com.bitmovin.player.core2.TimeUnits;

/**
 * Applies a fixed 25 ms limit, expressed in seconds, to a duration.
 */
public final class LatencyLimitKt {
    public static final double clampLatency(double durationSeconds) {
        return clampToLimit(durationSeconds);
    }

    private static final double clampToLimit(double durationSeconds) {
        return te.a_2.f(durationSeconds, TimeUnits.millisToSecondsDouble(25L));
    }
}
