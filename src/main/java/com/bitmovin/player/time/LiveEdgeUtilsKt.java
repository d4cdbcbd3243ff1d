/*
 * Converts a playhead position into a live delay in seconds, measured from a window reference
 * picked by source type.
 */
package com.bitmovin.player.time;

import com.bitmovin.player.api.source.SourceType;
import com.bitmovin.player.core2.TimeUnits;

public final class LiveEdgeUtilsKt {
    private final static double computeLiveDelay(WindowInformation windowInformation, double currentTimeS, SourceType sourceType) {
        double referenceTimeS;
        // HLS measures from the window duration, other types from the window start time; for
        // example, with currentTimeS 30 and a reference converting to 20 seconds, the result is
        // 10.
        if (sourceType == SourceType.Hls) {
            referenceTimeS = TimeUnits.millisToSecondsDouble(WindowInformationKt.getWindowDuration(windowInformation));
        } else {
            referenceTimeS = TimeUnits.millisToSecondsDouble(windowInformation.getWindowStartTime());
        }

        double reference = referenceTimeS;
        return currentTimeS - reference;
    }

    public static final double getLiveDelay(final WindowInformation windowInformation, final double currentTimeS, final SourceType sourceType) {
        return computeLiveDelay(windowInformation, currentTimeS, sourceType);
    }
}
