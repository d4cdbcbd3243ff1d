package com.bitmovin.player.source;

import com.bitmovin.player.core2.TimeUnits;

public final class TimeUtilsKt {
    // Offset of the given time to now in seconds, never above zero
    public static final double clampTimeOffset(double d) {
        double millisToSecondsDouble = TimeUnits.millisToSecondsDouble(System.currentTimeMillis());
        // With d three seconds before now the result is −3; five seconds after now gives 0.
        double d2 = d - millisToSecondsDouble;
        if (d2 > 0.0d) {
            return 0.0d;
        }
        return d2;
    }
}
