/*
 * Reads the source ID that the player attaches to a MediaItem as its local configuration tag, and
 * fails fast when none is present.
 */
package com.bitmovin.player.buffer2;


import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.exoplayer2.MediaItem;

public final class MediaItemUtils {
    public static final String getSourceId(MediaItem mediaSource) {
        Intrinsics.checkNotNullParameter(mediaSource, "<this>");
        MediaItem.LocalConfiguration localConfiguration = mediaSource.localConfiguration;
        String str = null;
        // A missing local configuration and a non-String tag both leave str null, so both end in
        // the NullPointerException below rather than returning null.
        Object tag = localConfiguration == null ? null : localConfiguration.tag;
        if (tag instanceof String) {
            str = (String) tag;
        }
        Objects.requireNonNull(str, "MediaItem has no source ID attached as a tag");
        return str;
    }

}
