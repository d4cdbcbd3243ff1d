package com.bitmovin.player.buffer2;

import da.j0_2;

import java.util.Objects;

public final class MediaItemUtils {
    public static final String getSourceId(j0_2 mediaSource) {
        o6.a_2.e(mediaSource, "<this>");
        j0_2.h_2 localConfiguration = mediaSource.h;
        String str = null;
        Object tag = localConfiguration == null ? null : localConfiguration.g;
        if (tag instanceof String) {
            str = (String) tag;
        }
        // A missing configuration, a null tag or a non-String tag all end here with
        // NullPointerException.
        Objects.requireNonNull(str, "MediaItem has no source ID attached as a tag");
        return str;
    }

}
