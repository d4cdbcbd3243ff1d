/*
 * Helper that turns a track group into a list of its formats in index order.
 */
package com.bitmovin.player.source2;



import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;

public final class FormatListKt {
    // Copies the formats of a track group into a list.
    public static final List<Format> toFormatList(TrackGroup trackGroup) {
        // Sized to the group length up front; a group with no formats yields an empty list.
        Collection<Format> formats = new ArrayList<>(trackGroup.length);
        for(int i = 0; i < trackGroup.length; ++i) {
            Format format;

            format = trackGroup.getFormat(i);
            formats.add(format);
        }

        return (List<Format>)formats;
    }
}
