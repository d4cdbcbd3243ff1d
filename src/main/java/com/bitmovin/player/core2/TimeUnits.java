/*
 * Converts between seconds, milliseconds and microseconds. The double-based millisecond
 * conversions delegate to PlayerUtils, while the long-based ones use plain arithmetic.
 */
package com.bitmovin.player.core2;

import com.bitmovin.player.runtime.PlayerUtils;

public final class TimeUnits {
    public static final long toMillis(double v) {
        return secondsToMillisValue(v);
    }

    public static final long millisToSeconds(long v) {
        // Integer division truncates toward zero: 1999 gives 1 and -1500 gives -1.
        return v / 1000;
    }

    public static final double millisToSecondsDouble(long v) {
        return PlayerUtils.millisToSeconds(v);
    }

    public static final long secondsToMillisValue(double v) {
        return PlayerUtils.secondsToMillis(v);
    }

    public static final long toMicros(double seconds) {
        // The cast truncates toward zero, so 2.5 gives 2500000.
        return (long) (seconds * 1_000_000);
    }

    public static final long secondsToMillis(long v) {
        return v * 1000;
    }
}
