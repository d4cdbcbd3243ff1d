/*
 * Collects the raw EXT-X-DATERANGE lines from a playlist's tag list, keeping their original order.
 */
package com.bitmovin.player.daterange;

import java.util.ArrayList;
import java.util.List;
import kotlin.text.StringsKt;

/**
 * Utility to extract date range tags from playlists.
 */
public final class DateRangeTags {
    public static final List extractDateRangeTags(com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist mediaPlaylist) {
        return DateRangeTags.filterDateRangeTags(mediaPlaylist);
    }

    private static final List<String> filterDateRangeTags(com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist mediaPlaylist) {
        Iterable tags = mediaPlaylist.tags;
        ArrayList<String> dateRangeTags = new ArrayList<>();
        // Each element is cast to String, so a tag list holding any other type would throw
        // ClassCastException.
        for (Object tag : tags) {
            // The match is a case-sensitive prefix test, so a line is kept only when it begins
            // exactly with "#EXT-X-DATERANGE".
            if (StringsKt.startsWith((String) tag, "#EXT-X-DATERANGE", false)) {
                dateRangeTags.add((String) tag);
            }
        }
        return dateRangeTags;
    }
}
