/*
 * Contract for deciding whether a Format corresponds to a track, given the mapped renderer info, a
 * track group and an index.
 */
package com.bitmovin.player.track;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

public interface TrackMatcher {
    boolean matchesTrack(Format trackInfo, MappingTrackSelector.MappedTrackInfo mappedTrackInfo, TrackGroup trackGroup, int index);
}
