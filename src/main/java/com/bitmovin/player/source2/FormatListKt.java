package com.bitmovin.player.source2;

import gb.r0_2;

import da.d0_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class FormatListKt {
    // Copies the formats of a track group into a list.
    public static final List<d0_2> toFormatList(r0_2 trackGroup) {
        // The list is sized to f up front and the loop keeps group order, so list index i holds
        // g[i].
        Collection<d0_2> formats = new ArrayList<>(trackGroup.f);
        for(int i = 0; i < trackGroup.f; ++i) {
            d0_2 format;

            format = trackGroup.g[i];
            formats.add(format);
        }

        return (List<d0_2>)formats;
    }
}
