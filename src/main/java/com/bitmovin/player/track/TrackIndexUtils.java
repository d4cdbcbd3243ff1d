package com.bitmovin.player.track;

import gb.r0_2;
import gb.s0_2;
import kotlin.jvm.internal.Intrinsics;

public final class TrackIndexUtils {
    /**
     * Returns the first index whose group equals trackGroup, or -1. rendererIndex must be a valid
     * index into mappedTrackInfo.c.
     */
    public static final int findTrackGroupIndex(bc.k_2.a_2 mappedTrackInfo, int rendererIndex, r0_2 trackGroup) {
        return searchTrackGroupIndex(mappedTrackInfo, rendererIndex, trackGroup);
    }

    private static final int searchTrackIndex(bc.k_2.a_2 mappedTrackInfo, int trackType) {
        int rendererCount = mappedTrackInfo.a;
        for (int index = 0; index < rendererCount; index++) {
            if (mappedTrackInfo.b[index] == trackType) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Returns the first renderer index whose type equals trackType, or -1 when none does.
     */
    public static final int findTrackIndex(bc.k_2.a_2 mappedTrackInfo, int trackType) {
        return searchTrackIndex(mappedTrackInfo, trackType);
    }

    private static final int searchTrackGroupIndex(bc.k_2.a_2 mappedTrackInfo, int rendererIndex, r0_2 trackGroup) {
        s0_2 trackGroups = mappedTrackInfo.c[rendererIndex];
        int length = trackGroups.f;
        for (int index = 0; index < length; index++) {
            if (Intrinsics.areEqual(trackGroups.g[index], trackGroup)) {
                return index;
            }
        }
        return -1;
    }
}
