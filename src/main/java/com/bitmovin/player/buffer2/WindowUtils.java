package com.bitmovin.player.buffer2;

import kotlin.jvm.internal.Intrinsics;
import com.google.android.exoplayer2.Timeline;

public final class WindowUtils {
    /**
     * Returns null when the tag is absent or not an mb.h_2.
     */
    public static final mb.h_2 getWindowTag(Timeline.Window window) {
        Intrinsics.checkNotNullParameter(window, "<this>");
        Object obj = window.manifest;
        if (obj instanceof mb.h_2) {
            return (mb.h_2) obj;
        }
        return null;
    }

}
