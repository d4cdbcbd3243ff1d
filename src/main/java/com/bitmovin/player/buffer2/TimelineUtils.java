package com.bitmovin.player.buffer2;

import da.j0_2;
import da.n1_2;

import gb.s_2;

import java.util.NoSuchElementException;

public final class TimelineUtils {
    /**
     * Allocates a fresh window per call, so callers may keep the result.
     */
    private static final n1_2.d_2 getWindow(n1_2 timeline, int windowIndex) {
        n1_2.d_2 window = new n1_2.d_2();
        timeline.getWindow(windowIndex, window);
        return window;
    }

    /**
     * Reuses one window while scanning but returns right after a match, so the returned window
     * still holds that index. The first match wins when ids repeat, and null means none matched.
     * Every window scanned must carry a String source id, or getSourceId throws.
     */
    private static final ke.f_2<Integer, n1_2.d_2> findWindowBySourceId(n1_2 timeline, String sourceId) {
        n1_2.d_2 window = new n1_2.d_2();
        int i = timeline.getWindowCount();
        for (int index = 0; index < i; index++) {
            timeline.getWindow(index, window);
            j0_2 localConfiguration = window.h;
            o6.a_2.d(localConfiguration, "window.mediaItem");
            if (o6.a_2.a(MediaItemUtils.getSourceId(localConfiguration), sourceId)) {
                Integer valueOf = index;
                return new ke.f_2<Integer, n1_2.d_2>(valueOf, window);
            }
        }
        return null;
    }

    /**
     * Throws NoSuchElementException where findWindow would return null.
     */
    public static final n1_2.d_2 getWindowOrThrow(n1_2 timeline, String sourceId) {
        o6.a_2.e(timeline, "<this>");
        o6.a_2.e(sourceId, "sourceId");
        n1_2.d_2 window = findWindow(timeline, sourceId);
        if (window == null) {
            throw new NoSuchElementException(o6.a_2.k("No ExoPlayer window found for source with ID ", sourceId));
        }
        return window;
    }

    public static final n1_2.d_2 findWindow(n1_2 timeline, String source) {
        o6.a_2.e(timeline, "<this>");
        o6.a_2.e(source, "source");
        ke.f_2<Integer, n1_2.d_2> opt = findWindowBySourceId(timeline, source);
        return opt == null ? null : (n1_2.d_2) opt.g;
    }

    public static final Integer findWindowIndex(n1_2 timeline, String str) {
        o6.a_2.e(timeline, "<this>");
        o6.a_2.e(str, "source");
        ke.f_2<Integer, n1_2.d_2> windowBySourceId = findWindowBySourceId(timeline, str);
        return windowBySourceId == null ? null : (Integer) windowBySourceId.f;
    }

    /**
     * Throws when no window matches, and returns null when the window's tag is not an mb.h_2.
     */
    public static final mb.h_2 getSourceTagForId(n1_2 timeline, String sourceId) {
        o6.a_2.e(timeline, "<this>");
        o6.a_2.e(sourceId, "sourceId");
        Object obj = getWindowOrThrow(timeline, sourceId).i;
        if (obj instanceof mb.h_2) {
            return (mb.h_2) obj;
        }
        return null;
    }

    public static final n1_2.d_2 getWindowOrNull(n1_2 timeline, int windowIndex) {
        o6.a_2.e(timeline, "<this>");
        // Valid indices run from 0 to count-1; with 3 windows, index 3 or -1 yields null.
        return (windowIndex >= 0 && windowIndex < timeline.getWindowCount() ? 1 : 0) != 0 ? getWindow(timeline, windowIndex) : null;
    }

    public static final String getSourceIdForPeriod(n1_2 timeline, s_2 mediaPeriodId) {
        o6.a_2.e(timeline, "<this>");
        o6.a_2.e(mediaPeriodId, "mediaPeriodId");
        n1_2.b_2 period = timeline.getPeriodByUid(mediaPeriodId.a, new n1_2.b_2());
        o6.a_2.d(period, "getPeriodByUid(mediaPeri\u2026odUid, Timeline.Period())");
        // period.h is used as a window index here without the bounds check that
        // findSourceIdForPeriod applies.
        n1_2.d_2 window = getWindow(timeline, period.h);
        j0_2 localConfiguration = window.h;
        o6.a_2.d(localConfiguration, "window.mediaItem");
        return MediaItemUtils.getSourceId(localConfiguration);
    }

    public static final String findSourceIdForPeriod(n1_2 timeline, s_2 mediaPeriodId) {
        o6.a_2.e(timeline, "<this>");
        o6.a_2.e(mediaPeriodId, "mediaPeriodId");
        n1_2.b_2 period = timeline.getPeriodByUid(mediaPeriodId.a, new n1_2.b_2());
        o6.a_2.d(period, "getPeriodByUid(mediaPeri\u2026odUid, Timeline.Period())");
        j0_2 localConfiguration;
        // An out-of-range window index yields null rather than an exception, but a window without
        // a String source id still throws.
        n1_2.d_2 window = getWindowOrNull(timeline, period.h);
        if (window != null) {
            localConfiguration = window.h;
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
