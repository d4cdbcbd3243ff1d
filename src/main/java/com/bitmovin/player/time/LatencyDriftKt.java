/*
 * Reports drift when a latency in seconds differs from the window duration converted from
 * milliseconds, unless that duration is C.TIME_UNSET.
 */
package com.bitmovin.player.time;

import com.bitmovin.player.core2.TimeUnits;
import com.google.android.exoplayer2.C;

public final class LatencyDriftKt {
    public static final boolean isLatencyDrifting(double latencySec, long windowDurationMs) {
        return isDriftDetected(latencySec, windowDurationMs);
    }

    private static final boolean isDriftDetected(double latencySec, long windowDurationMs) {
        // Exact double comparison: any difference, however small, counts as drift; an unset window
        // duration always gives false.
        if (latencySec != TimeUnits.millisToSecondsDouble(windowDurationMs) && windowDurationMs != C.TIME_UNSET) {
            return true;
        }
        return false;
    }
}
