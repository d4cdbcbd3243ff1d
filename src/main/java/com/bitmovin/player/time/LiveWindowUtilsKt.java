/*
 * Converts a position within a window into seconds, using a duration shift for on-demand windows
 * and a source-specific shift otherwise.
 */
package com.bitmovin.player.time;

import com.bitmovin.player.api.source.SourceType;
import com.bitmovin.player.core2.TimeUnits;

public final class LiveWindowUtilsKt {
    private final static double computeLiveOffset(WindowInformation windowInformation, long durationMs, SourceType sourceType) {
        long offsetMs;
        // On-demand windows ignore the source type; other windows pass it along so each format can
        // apply its own shift.
        if (WindowInformationKt.isVodWindow(windowInformation)) {
            offsetMs = WindowInformationKt.shiftWindowDurationBy(windowInformation, durationMs);
        } else {
            offsetMs = WindowInformationKt.shiftForSource(windowInformation, durationMs, sourceType);
        }

        return TimeUnits.millisToSecondsDouble(offsetMs);
    }

    public static final double getLiveOffset(final WindowInformation windowInformation, final long durationMs, final SourceType sourceType) {
        return computeLiveOffset(windowInformation, durationMs, sourceType);
    }
}
