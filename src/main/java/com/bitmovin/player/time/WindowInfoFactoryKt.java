/*
 * Converts an ExoPlayer Timeline.Window into a LiveWindowInformation or a VodWindowInformation.
 * buildWindowInfo treats an unset duration as 0, derives a local session start from the current
 * wall-clock time minus the duration, and resolves start times through resolveStartTime. For live
 * windows it also computes a suggested live edge with computeLiveOffset, which consults the HLS
 * media playlist's hold-back values through resolveTargetDuration when present. It also sets a
 * start position taken from the window's default position.
 */
package com.bitmovin.player.time;

import com.bitmovin.player.buffer2.WindowUtils;
import com.bitmovin.player.core2.TimeUnits;
import kotlin.ranges.RangesKt;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.C;

public final class WindowInfoFactoryKt {
    public static final WindowInformation createWindowInfo(Timeline.Window window) {
        return buildWindowInfo(window);
    }

    private static final long computeLiveOffset(Timeline.Window window) {
        Long duration = window.getDurationMs();
        long durationValue = duration.longValue();
        Long defaultPositionOrNull = null;
        // An unset duration is treated as 0, which also shrinks the final clamp range to [0, 0].
        if (durationValue == C.TIME_UNSET) {
            duration = null;
        }
        long durationMs = duration == null ? 0L : duration.longValue();
        com.google.android.exoplayer2.source.hls.HlsManifest windowTag = WindowUtils.getWindowTag(window);
        com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist hlsMediaPlaylist;
        Long targetOffset;
        // Only windows carrying an HLS manifest tag with a media playlist get a target offset; all
        // others fall back to the default position.
        if (windowTag != null && (hlsMediaPlaylist = windowTag.mediaPlaylist) != null) {
            targetOffset = resolveTargetDuration(hlsMediaPlaylist);
        } else {
            targetOffset = null;
        }
        long liveOffset;
        if (targetOffset != null) {
            // Example: a duration of 30000 and a target of 9000 give 21000; a target larger than
            // the duration goes negative and the clamp below raises it to 0.
            liveOffset = durationMs - targetOffset;
        } else {
            Long defaultPosition = window.getDefaultPositionMs();
            if (defaultPosition.longValue() != C.TIME_UNSET) {
                defaultPositionOrNull = defaultPosition;
            }
            // With no target offset, the default position is used, or the full duration when that
            // is unset too.
            liveOffset = defaultPositionOrNull == null ? durationMs : defaultPositionOrNull.longValue();
        }
        // Keeps the offset inside the window: a default position of 40000 in a 30000 window
        // becomes 30000.
        return RangesKt.coerceIn(liveOffset, 0L, durationMs);
    }

    private static final WindowInformation buildWindowInfo(Timeline.Window window) {
        Long duration = window.getDurationMs();
        long durationValue = duration.longValue();
        Long defaultPositionOrNull = null;
        if (durationValue == C.TIME_UNSET) {
            duration = null;
        }
        long durationMs = duration == null ? 0L : duration.longValue();
        // Current Unix time in milliseconds minus the window duration; it is passed on as the
        // fallback base for resolveStartTime.
        long localSessionStartTime = Util.getNowUnixTimeMs(window.elapsedRealtimeEpochOffsetMs) - durationMs;
        WindowInformation windowInformation;
        if (window.isLive()) {
            long windowStartTime = resolveStartTime(window, localSessionStartTime);
            long sessionStartTime = resolveStartTime(window, localSessionStartTime);
            // Start times count as synthesized when the window has no windowStartTimeMs, so
            // resolveStartTime used the local fallback; copyWithRange relies on this flag to
            // decide whether to rebase.
            boolean areStartTimesSynthesized = window.windowStartTimeMs == C.TIME_UNSET;
            Long epochOffset = window.elapsedRealtimeEpochOffsetMs;
            // An unset epoch offset is stored as null instead of C.TIME_UNSET.
            Long elapsedRealTimeEpochOffset = epochOffset.longValue() != C.TIME_UNSET ? epochOffset : null;
            long suggestedLiveEdge = computeLiveOffset(window);
            Long defaultPosition = window.getDefaultPositionMs();
            if (defaultPosition.longValue() != C.TIME_UNSET) {
                defaultPositionOrNull = defaultPosition;
            }
            // Falls back to the duration when the window has no default position.
            long startPosition = defaultPositionOrNull == null ? durationMs : defaultPositionOrNull.longValue();
            windowInformation = new LiveWindowInformation(windowStartTime, sessionStartTime, localSessionStartTime,
                    areStartTimesSynthesized, durationMs, elapsedRealTimeEpochOffset, suggestedLiveEdge, startPosition);
        } else {
            long windowStartTime = resolveStartTime(window, localSessionStartTime);
            long sessionStartTime = resolveStartTime(window, localSessionStartTime);
            boolean areStartTimesSynthesized = window.windowStartTimeMs == C.TIME_UNSET;
            Long epochOffset = window.elapsedRealtimeEpochOffsetMs;
            Long elapsedRealTimeEpochOffset = epochOffset.longValue() != C.TIME_UNSET ? epochOffset : null;
            windowInformation = new VodWindowInformation(windowStartTime, sessionStartTime, localSessionStartTime,
                    areStartTimesSynthesized, durationMs, elapsedRealTimeEpochOffset);
        }
        return windowInformation;
    }

    /**
     * Uses window.k when it is set, otherwise windowStartTimeMs plus Util.g0(window.v).
     */
    private static final long resolveStartTime(Timeline.Window window, long windowStartTimeMs) {
        Long startTime = window.windowStartTimeMs;
        if (startTime.longValue() == C.TIME_UNSET) {
            startTime = null;
        }
        // Callers pass the local session start here; in the fallback case a local start of 100000
        // plus 2000 ms of position in the first period (converted from microseconds) gives 102000.
        return startTime == null ? windowStartTimeMs + Util.usToMs(window.positionInFirstPeriodUs) : startTime.longValue();
    }

    private static final Long resolveTargetDuration(com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist playlist) {
        Long targetOffset;
        // Without a playlist start offset there is no target at all, so computeLiveOffset falls
        // back to the default position.
        if (playlist.startOffsetUs == C.TIME_UNSET) {
            targetOffset = null;
        } else {
            com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist.ServerControl serverControl = playlist.serverControl;
            long partHoldBack = serverControl.partHoldBackUs;
            // Precedence: part hold-back, but only when the playlist also has a part target
            // duration, then hold-back, then three times the target duration.
            if (partHoldBack != C.TIME_UNSET && playlist.partTargetDurationUs != C.TIME_UNSET) {
                targetOffset = partHoldBack;
            } else {
                long holdBack = serverControl.holdBackUs;
                if (holdBack != C.TIME_UNSET) {
                    targetOffset = holdBack;
                } else {
                    targetOffset = 3L * playlist.targetDurationUs;
                }
            }
        }
        // The chosen value goes through TimeUnits.millisToSeconds before boxing; a null target
        // stays null.
        return targetOffset != null ? Long.valueOf(TimeUnits.millisToSeconds(targetOffset.longValue())) : null;
    }
}
