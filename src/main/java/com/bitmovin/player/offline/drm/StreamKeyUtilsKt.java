package com.bitmovin.player.offline.drm;

import com.bitmovin.player.offline4.PeriodTrackIndex;

import eb.c0_2;

public final class StreamKeyUtilsKt {
    public static final int getStreamQuality(c0_2 streamKey) {
        return findQuality(streamKey);
    }

    /**
     * Returns -1 for any key that is not a PeriodTrackIndex, including null, because instanceof is
     * false for null.
     */
    private static final int findQuality(c0_2 streamKey) {
        PeriodTrackIndex trackIndex;
        if (streamKey instanceof PeriodTrackIndex) {
            trackIndex = (PeriodTrackIndex) streamKey;
        } else {
            trackIndex = null;
        }
        return trackIndex == null ? -1 : trackIndex.groupOffset();
    }
}
