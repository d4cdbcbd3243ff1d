package com.bitmovin.player.cast;

import com.bitmovin.player.api.source.SourceOptions;
import com.bitmovin.player.api.source.TimelineReferencePoint;

import kotlin.jvm.internal.Intrinsics;

public final class StartOffsetKt {
    /** Returns the start offset only when it is relative to the start of the timeline. */
    public static final Double getStartOffsetIfStart(SourceOptions options) {
        Intrinsics.checkNotNullParameter(options, "<this>");
        Double startOffset = options.getStartOffset();
        TimelineReferencePoint timelineReference = options.getStartOffsetTimelineReference();
        // Any other reference point, null included, drops the offset. For example, 10 seconds
        // relative to End gives null.
        if (!(timelineReference == TimelineReferencePoint.Start)) {
            startOffset = null;
        }
        return startOffset;
    }
}
