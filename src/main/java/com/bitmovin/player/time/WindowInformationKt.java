/*
 * Helpers over WindowInformation: subtype tests, millisecond arithmetic on the window and session
 * start times, source-type-dependent shifts, and copying. Copies go through copyWindowInfo, which
 * picks the Live or Vod constructor by runtime type so the subtype survives.
 * copyWindowInfo$default follows the Kotlin default-argument convention and fills masked
 * parameters from the existing object. copyWithRange rebases synthesized start times onto a new
 * session start.
 */
package com.bitmovin.player.time;

import com.bitmovin.player.api.source.SourceType;
import com.bitmovin.player.core2.TimeUnits;
import kotlin.NoWhenBranchMatchedException;

public final class WindowInformationKt {
    public static final long getWindowDuration(WindowInformation windowInfo) {
        // Difference of the two start times, not the stored duration: a window start of 5000 and a
        // session start of 2000 give 3000.
        return windowInfo.getWindowStartTime() - windowInfo.getSessionStartTime();
    }

    public static final boolean isLiveWindow(WindowInformation windowInfo) {
        return windowInfo instanceof LiveWindowInformation;
    }

    public static final boolean isVodWindow(WindowInformation windowInfo) {
        return windowInfo instanceof VodWindowInformation;
    }

    /**
     * Example: a window start of 5000 shifted by 500 gives 5500.
     */
    public static final long shiftWindowStart(WindowInformation windowInfo, long deltaMs) {
        return windowInfo.getWindowStartTime() + deltaMs;
    }

    public static final long shiftWindowDuration(WindowInformation windowInfo, long deltaMs) {
        return WindowInformationKt.getWindowDuration(windowInfo) + deltaMs;
    }

    public static final long shiftWindowDurationBy(WindowInformation windowInfo, long deltaMs) {
        return WindowInformationKt.shiftWindowDuration(windowInfo, deltaMs);
    }

    private static final double offsetStartSeconds(WindowInformation windowInfo, double value) {
        // Session start converted to seconds plus a value already in seconds.
        return TimeUnits.millisToSecondsDouble(windowInfo.getSessionStartTime()) + value;
    }

    /**
     * With a window start of 5000, a session start of 2000 and a delta of 500, HLS gives 3000 +
     * 500 = 3500 and every other source type gives 5500.
     */
    public static final long shiftForSource(WindowInformation windowInfo, long deltaMs, SourceType sourceType) {
        return sourceType != SourceType.Hls ? com.bitmovin.player.time.WindowInformationKt.shiftWindowStart(windowInfo, deltaMs) : com.bitmovin.player.time.WindowInformationKt.shiftWindowDuration(windowInfo, deltaMs);
    }

    /**
     * HLS returns the value as it is; every other source type adds the session start in seconds.
     */
    public static final double shiftSecondsForSource(WindowInformation windowInfo, double value, SourceType sourceType) {
        return sourceType != SourceType.Hls ? WindowInformationKt.offsetStartSeconds(windowInfo, value) : value;
    }

    public static final WindowInformation copyWithRange(WindowInformation windowInfo, long sessionStartTimeMs, long localSessionStartTimeMs) {
        long windowStartTimeMs;
        // Only synthesized start times move, by the gap between the new session start and the old
        // local session start: window 1000, old local start 1000 and new session start 4000 give
        // 4000; real start times stay untouched.
        if (windowInfo.isAreStartTimesSynthesized()) {
            windowStartTimeMs = windowInfo.getWindowStartTime() + sessionStartTimeMs - windowInfo.getLocalSessionStartTime();
        } else {
            windowStartTimeMs = windowInfo.getWindowStartTime();
        }
        // Mask 56 sets bits 8, 16 and 32, so the synthesized flag, duration and epoch offset come
        // from windowInfo and the false, 0L and null passed here are ignored; the three start
        // times come from the arguments.
        return WindowInformationKt.copyWindowInfo$default(windowInfo, windowStartTimeMs, sessionStartTimeMs, localSessionStartTimeMs, false, 0L, null, 56, null);
    }

    /**
     * Bits map to parameters in declaration order: 1 window start, 2 session start, 4 local
     * session start, 8 synthesized flag, 16 duration, 32 epoch offset.
     */
    public static WindowInformation copyWindowInfo$default(WindowInformation windowInfo, long windowStartTimeMs, long sessionStartTimeMs, long localSessionStartTimeMs, boolean areStartTimesSynthesized, long durationMs, Long elapsedRealTimeEpochOffsetMs, int mask, Object marker) {
        long windowStartTimeMs2;
        long sessionStartTimeMs2;
        long localSessionStartTimeMs2;
        boolean areStartTimesSynthesized2;
        long durationMs2;
        Long elapsedRealTimeEpochOffsetMs2;
        // Each set bit in mask takes the matching value from windowInfo instead of the argument
        if ((mask & 1) != 0) {
            windowStartTimeMs2 = windowInfo.getWindowStartTime();
        } else {
            windowStartTimeMs2 = windowStartTimeMs;
        }
        if ((mask & 2) != 0) {
            sessionStartTimeMs2 = windowInfo.getSessionStartTime();
        } else {
            sessionStartTimeMs2 = sessionStartTimeMs;
        }
        if ((mask & 4) != 0) {
            localSessionStartTimeMs2 = windowInfo.getLocalSessionStartTime();
        } else {
            localSessionStartTimeMs2 = localSessionStartTimeMs;
        }
        if ((mask & 8) != 0) {
            areStartTimesSynthesized2 = windowInfo.isAreStartTimesSynthesized();
        } else {
            areStartTimesSynthesized2 = areStartTimesSynthesized;
        }
        if ((mask & 16) != 0) {
            durationMs2 = windowInfo.getDuration();
        } else {
            durationMs2 = durationMs;
        }
        if ((mask & 32) != 0) {
            elapsedRealTimeEpochOffsetMs2 = windowInfo.getElapsedRealTimeEpochOffset();
        } else {
            elapsedRealTimeEpochOffsetMs2 = elapsedRealTimeEpochOffsetMs;
        }
        return WindowInformationKt.copyWindowInfo(windowInfo, windowStartTimeMs2, sessionStartTimeMs2, localSessionStartTimeMs2, areStartTimesSynthesized2, durationMs2, elapsedRealTimeEpochOffsetMs2);
    }

    public static final WindowInformation copyWindowInfo(WindowInformation windowInfo, long windowStartTimeMs, long sessionStartTimeMs, long localSessionStartTimeMs, boolean areStartTimesSynthesized, long durationMs, Long elapsedRealTimeEpochOffsetMs) {
        WindowInformation windowInformation;
        // Live copies carry over the suggested live edge and start position from the source,
        // because the copy parameters do not include them.
        if (windowInfo instanceof LiveWindowInformation) {
            LiveWindowInformation liveWindowInfo = (LiveWindowInformation) windowInfo;
            windowInformation = WindowInformationKt.copyLiveWindow(liveWindowInfo, windowStartTimeMs, sessionStartTimeMs, localSessionStartTimeMs, areStartTimesSynthesized, durationMs, elapsedRealTimeEpochOffsetMs, liveWindowInfo.getSuggestedLiveEdgeInWindow(), liveWindowInfo.getStartPositionInWindow());
        } else {
            // Any WindowInformation that is neither Live nor Vod throws
            // NoWhenBranchMatchedException.
            if (!(windowInfo instanceof VodWindowInformation)) {
                throw new NoWhenBranchMatchedException();
            }
            windowInformation = WindowInformationKt.copyVodWindow((VodWindowInformation) windowInfo, windowStartTimeMs, sessionStartTimeMs, localSessionStartTimeMs, areStartTimesSynthesized, durationMs, elapsedRealTimeEpochOffsetMs);
        }
        return windowInformation;
    }

    /**
     * Every value of the new instance, including the live-specific ones, comes from the arguments.
     */
    public static final LiveWindowInformation copyLiveWindow(LiveWindowInformation liveWindowInfo, long windowStartTimeMs, long sessionStartTimeMs, long localSessionStartTimeMs, boolean areStartTimesSynthesized, long durationMs, Long elapsedRealTimeEpochOffsetMs, long suggestedLiveEdgeInWindow, long startPositionInWindow) {
        return new LiveWindowInformation(windowStartTimeMs, sessionStartTimeMs, localSessionStartTimeMs, areStartTimesSynthesized, durationMs, elapsedRealTimeEpochOffsetMs, suggestedLiveEdgeInWindow, startPositionInWindow);
    }

    /**
     * Likewise builds the Vod copy purely from the arguments.
     */
    public static final VodWindowInformation copyVodWindow(VodWindowInformation vodWindowInfo, long windowStartTimeMs, long sessionStartTimeMs, long localSessionStartTimeMs, boolean areStartTimesSynthesized, long durationMs, Long elapsedRealTimeEpochOffsetMs) {
        return new VodWindowInformation(windowStartTimeMs, sessionStartTimeMs, localSessionStartTimeMs, areStartTimesSynthesized, durationMs, elapsedRealTimeEpochOffsetMs);
    }
}
