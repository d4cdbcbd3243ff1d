/*
 * Picks a timestamp from a TimeSource. With an offset it returns elapsed realtime plus the offset,
 * so 5000 + 200 gives 5200. Without one it returns the current wall-clock time. The two results
 * come from different clocks.
 */
package com.bitmovin.player.core2;

import kotlin.jvm.internal.Intrinsics;

public final class TimeResolver {
    public static final long resolveTime(TimeSource timeSource, Long offset) {
        Intrinsics.checkNotNullParameter(timeSource, "<this>");
        if (offset != null) {
            offset = Long.valueOf(timeSource.getElapsedRealtime() + offset.longValue());
        }
        return offset == null ? timeSource.getCurrentTime() : offset.longValue();
    }
}
