package com.bitmovin.player.track;

public interface TrackMatcher {
    /**
     * Called per track, with its group and its index within that group.
     */
    boolean matchesTrack(da.d0_2 trackInfo, bc.k_2.a_2 mappedTrackInfo, gb.r0_2 trackGroup, int index);
}
