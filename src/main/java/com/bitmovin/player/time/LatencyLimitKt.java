/*
 * Puts a floor under a duration in seconds: anything below 25 ms, converted to seconds, is raised
 * to it; larger values pass unchanged.
 */
package com.bitmovin.player.time;

import com.bitmovin.player.core2.TimeUnits;
import kotlin.ranges.RangesKt;

public final class LatencyLimitKt {
    public static final double clampLatency(double durationSeconds) {
        return clampToLimit(durationSeconds);
    }

    private static final double clampToLimit(double durationSeconds) {
        return RangesKt.coerceAtLeast(durationSeconds, TimeUnits.millisToSecondsDouble(25L));
    }
}
