/*
 * Reads a quality value from a stream key: a PeriodTrackIndex yields its group offset, and any
 * other key yields -1.
 */
package com.bitmovin.player.offline.drm;

import com.bitmovin.player.offline4.PeriodTrackIndex;
import com.google.android.exoplayer2.offline.StreamKey;


public final class StreamKeyUtilsKt {
    public static final int getStreamQuality(StreamKey streamKey) {
        return findQuality(streamKey);
    }

    private static final int findQuality(StreamKey streamKey) {
        PeriodTrackIndex trackIndex;
        if ((Object) streamKey instanceof PeriodTrackIndex) {
            trackIndex = (PeriodTrackIndex) (Object) streamKey;
        } else {
            trackIndex = null;
        }
        // -1 marks a plain StreamKey that has no group offset.
        return trackIndex == null ? -1 : trackIndex.getGroupOffset();
    }
}
