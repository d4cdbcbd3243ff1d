/*
 * Finds timeline windows and periods by the source ID stored as each MediaItem's tag.
 * findWindowBySourceId scans the windows in order and returns the first match with its index;
 * findWindow, findWindowIndex, getWindowOrThrow and getSourceTagForId are built on it, returning
 * null or throwing on no match. The period lookups go the other way, from a period UID to its
 * window and then to the source ID. Each call allocates its own Window or Period objects, so
 * results are never shared between calls.
 */
package com.bitmovin.player.buffer2;



import java.util.NoSuchElementException;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaPeriodId;

public final class TimelineUtils {
    /**
     * Fills a fresh Window so the caller can keep it without it being overwritten by later
     * lookups.
     */
    private static final Timeline.Window getWindow(Timeline timeline, int windowIndex) {
        Timeline.Window window = new Timeline.Window();
        timeline.getWindow(windowIndex, window);
        return window;
    }

    /**
     * Returns the first matching index and window; for windows tagged "a" and "b", "b" gives (1,
     * window) and "c" gives null. Every window scanned before the match must carry a String tag,
     * because getSourceId throws on an untagged item instead of skipping it.
     */
    private static final Pair<Integer, Timeline.Window> findWindowBySourceId(Timeline timeline, String sourceId) {
        Timeline.Window window = new Timeline.Window();
        int i = timeline.getWindowCount();
        for (int index = 0; index < i; index++) {
            // One Window object is refilled on each pass; the scan returns as soon as it matches,
            // so the returned window holds the matching data.
            timeline.getWindow(index, window);
            MediaItem localConfiguration = window.mediaItem;
            Intrinsics.checkNotNullExpressionValue(localConfiguration, "window.mediaItem");
            if (Intrinsics.areEqual(MediaItemUtils.getSourceId(localConfiguration), sourceId)) {
                Integer valueOf = index;
                return new Pair<Integer, Timeline.Window>(valueOf, window);
            }
        }
        return null;
    }

    public static final Timeline.Window getWindowOrThrow(Timeline timeline, String sourceId) {
        Intrinsics.checkNotNullParameter(timeline, "<this>");
        Intrinsics.checkNotNullParameter(sourceId, "sourceId");
        Timeline.Window window = findWindow(timeline, sourceId);
        if (window == null) {
            // The message ends with the missing ID, so looking up "c" reports "No ExoPlayer window
            // found for source with ID c".
            throw new NoSuchElementException(Intrinsics.stringPlus("No ExoPlayer window found for source with ID ", sourceId));
        }
        return window;
    }

    /**
     * Same search as getWindowOrThrow, but a missing ID yields null instead of an exception.
     */
    public static final Timeline.Window findWindow(Timeline timeline, String source) {
        Intrinsics.checkNotNullParameter(timeline, "<this>");
        Intrinsics.checkNotNullParameter(source, "source");
        Pair<Integer, Timeline.Window> opt = findWindowBySourceId(timeline, source);
        return opt == null ? null : opt.getSecond();
    }

    /**
     * Returns the position of the matching window in the timeline, or null; a match at index 0 is
     * still a non-null 0.
     */
    public static final Integer findWindowIndex(Timeline timeline, String str) {
        Intrinsics.checkNotNullParameter(timeline, "<this>");
        Intrinsics.checkNotNullParameter(str, "source");
        Pair<Integer, Timeline.Window> windowBySourceId = findWindowBySourceId(timeline, str);
        return windowBySourceId == null ? null : windowBySourceId.getFirst();
    }

    /**
     * Throws when no window matches, and returns null when the window's tag is not an com.google.android.exoplayer2.source.hls.HlsManifest.
     */
    public static final com.google.android.exoplayer2.source.hls.HlsManifest getSourceTagForId(Timeline timeline, String sourceId) {
        Intrinsics.checkNotNullParameter(timeline, "<this>");
        Intrinsics.checkNotNullParameter(sourceId, "sourceId");
        Object obj = getWindowOrThrow(timeline, sourceId).manifest;
        if (obj instanceof com.google.android.exoplayer2.source.hls.HlsManifest) {
            return (com.google.android.exoplayer2.source.hls.HlsManifest) obj;
        }
        return null;
    }

    public static final Timeline.Window getWindowOrNull(Timeline timeline, int windowIndex) {
        Intrinsics.checkNotNullParameter(timeline, "<this>");
        // Only indexes from 0 up to the window count minus one reach getWindow; for example, with
        // 2 windows, indexes -1 and 2 both give null.
        return (windowIndex >= 0 && windowIndex < timeline.getWindowCount() ? 1 : 0) != 0 ? getWindow(timeline, windowIndex) : null;
    }

    /**
     * Maps a period UID to its window and then to that window's source ID, using getWindow without
     * a range check; the period's UID must belong to this timeline.
     */
    public static final String getSourceIdForPeriod(Timeline timeline, MediaPeriodId mediaPeriodId) {
        Intrinsics.checkNotNullParameter(timeline, "<this>");
        Intrinsics.checkNotNullParameter(mediaPeriodId, "mediaPeriodId");
        Timeline.Period period = timeline.getPeriodByUid(mediaPeriodId.periodUid, new Timeline.Period());
        Intrinsics.checkNotNullExpressionValue(period, "getPeriodByUid(mediaPeri\u2026odUid, Timeline.Period())");
        Timeline.Window window = getWindow(timeline, period.windowIndex);
        MediaItem localConfiguration = window.mediaItem;
        Intrinsics.checkNotNullExpressionValue(localConfiguration, "window.mediaItem");
        return MediaItemUtils.getSourceId(localConfiguration);
    }

    /**
     * Same mapping as getSourceIdForPeriod, but uses the range-checked getWindowOrNull, so an
     * out-of-range window index yields null. A window without a String tag still throws inside
     * getSourceId.
     */
    public static final String findSourceIdForPeriod(Timeline timeline, MediaPeriodId mediaPeriodId) {
        Intrinsics.checkNotNullParameter(timeline, "<this>");
        Intrinsics.checkNotNullParameter(mediaPeriodId, "mediaPeriodId");
        Timeline.Period period = timeline.getPeriodByUid(mediaPeriodId.periodUid, new Timeline.Period());
        Intrinsics.checkNotNullExpressionValue(period, "getPeriodByUid(mediaPeri\u2026odUid, Timeline.Period())");
        MediaItem localConfiguration;
        Timeline.Window window = getWindowOrNull(timeline, period.windowIndex);
        if (window != null) {
            localConfiguration = window.mediaItem;
        } else {
            localConfiguration = null;
        }
        if (localConfiguration != null) {
            String sourceId = MediaItemUtils.getSourceId(localConfiguration);
            return sourceId;
        }
        return null;
    }

}
