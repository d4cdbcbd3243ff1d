/*
 * Finds indexes inside ExoPlayer's mapped track info: the first renderer of a given track type,
 * and the position of a given track group among one renderer's groups. Both scan from index 0
 * upward and return -1 when nothing matches.
 */
package com.bitmovin.player.track;

import kotlin.jvm.internal.Intrinsics;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

public final class TrackIndexUtils {
    /**
     * Returns the first index whose group equals trackGroup, or -1. rendererIndex must be a valid
     * renderer index of mappedTrackInfo.
     */
    public static final int findTrackGroupIndex(MappingTrackSelector.MappedTrackInfo mappedTrackInfo, int rendererIndex, TrackGroup trackGroup) {
        return searchTrackGroupIndex(mappedTrackInfo, rendererIndex, trackGroup);
    }

    /**
     * Several renderers can share a type, and only the lowest index is returned. For example,
     * renderer types [video, audio, audio] searched for audio give 1.
     */
    private static final int searchTrackIndex(MappingTrackSelector.MappedTrackInfo mappedTrackInfo, int trackType) {
        int rendererCount = mappedTrackInfo.getRendererCount();
        for (int index = 0; index < rendererCount; index++) {
            if (mappedTrackInfo.getRendererType(index) == trackType) {
                return index;
            }
        }
        return -1;
    }

    public static final int findTrackIndex(MappingTrackSelector.MappedTrackInfo mappedTrackInfo, int trackType) {
        return searchTrackIndex(mappedTrackInfo, trackType);
    }

    private static final int searchTrackGroupIndex(MappingTrackSelector.MappedTrackInfo mappedTrackInfo, int rendererIndex, TrackGroup trackGroup) {
        TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex);
        int length = trackGroups.length;
        for (int index = 0; index < length; index++) {
            // Groups are compared with equals, so an equal group that is a different instance
            // still matches.
            if (Intrinsics.areEqual(trackGroups.get(index), trackGroup)) {
                return index;
            }
        }
        return -1;
    }
}
