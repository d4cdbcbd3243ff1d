/*
 * Defines one step that takes track-selector parameters and returns adjusted ones for a given
 * source id, media period and mapping of tracks to renderers.
 */
package com.bitmovin.player.trackselection;

import com.google.android.exoplayer2.source.MediaPeriodId;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;



public interface TrackParametersAdjuster {
    DefaultTrackSelector.Parameters adjustParameters(DefaultTrackSelector.Parameters baseParameters, String sourceId, MediaPeriodId mediaPeriodId, MappingTrackSelector.MappedTrackInfo mappedTrackInfo);
}
