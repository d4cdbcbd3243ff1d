/*
 * Zeroes offsets inside a dead zone: a magnitude below 3 seconds gives 0 (2.9 or -2.9 give 0),
 * while exactly 3.0, -3.0 and anything larger pass through unchanged.
 */
package com.bitmovin.player.time;

public final class DeadZoneKt {
    public static final double applyDeadZone(double offsetSeconds) {
        return applyDeadZoneValue(offsetSeconds);
    }

    private static final double applyDeadZoneValue(double offsetSeconds) {
        if (Math.abs(offsetSeconds) < 3.0d) {
            return 0d;
        }
        return offsetSeconds;
    }
}
