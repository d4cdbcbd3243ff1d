package com.bitmovin.player.quality;

import com.bitmovin.player.api.media.video.quality.VideoQuality;

import gb.r0_2;

import java.util.List;

public interface TrackQualityMapper {
    /**
     * Maps one track group to its video qualities. The mapped track info is used to match formats.
     */
    List<VideoQuality> getVideoQualities(r0_2 trackGroup, bc.k_2.a_2 mappedTrackInfo);
}
