/*
 * Contract for turning the formats of one track group, together with the selector's mapped track
 * info, into a list of video qualities.
 */
package com.bitmovin.player.quality;

import com.bitmovin.player.api.media.video.quality.VideoQuality;


import java.util.List;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

public interface TrackQualityMapper {
    List<VideoQuality> getVideoQualities(TrackGroup trackGroup, MappingTrackSelector.MappedTrackInfo mappedTrackInfo);
}
