/*
 * Reads a window's manifest as an HLS manifest, returning null for any other kind of content;
 * unlike getSourceTagForId, it needs no lookup by source ID.
 */
package com.bitmovin.player.buffer2;

import kotlin.jvm.internal.Intrinsics;
import com.google.android.exoplayer2.Timeline;

public final class WindowUtils {
    /**
     * Returns null when the tag is absent or not an com.google.android.exoplayer2.source.hls.HlsManifest.
     */
    public static final com.google.android.exoplayer2.source.hls.HlsManifest getWindowTag(Timeline.Window window) {
        Intrinsics.checkNotNullParameter(window, "<this>");
        Object obj = window.manifest;
        if (obj instanceof com.google.android.exoplayer2.source.hls.HlsManifest) {
            return (com.google.android.exoplayer2.source.hls.HlsManifest) obj;
        }
        return null;
    }

}
