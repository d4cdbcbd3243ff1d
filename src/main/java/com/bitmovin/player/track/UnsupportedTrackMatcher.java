package com.bitmovin.player.track;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

/**
 * Matches a track that no renderer of its type can play, so the video and audio quality lists leave it out.
 */
public final class UnsupportedTrackMatcher implements TrackMatcher {
    @Override
    public boolean matchesTrack(Format trackInfo, MappingTrackSelector.MappedTrackInfo mappedTrackInfo, TrackGroup trackGroup, int trackType) {
        int renderer = TrackIndexUtils.findTrackIndex(mappedTrackInfo, trackType);
        int group = renderer < 0 ? -1 : TrackIndexUtils.findTrackGroupIndex(mappedTrackInfo, renderer, trackGroup);
        int track = trackGroup.indexOf(trackInfo);
        return group < 0 || track < 0 || mappedTrackInfo.getTrackSupport(renderer, group, track) != C.FORMAT_HANDLED;
    }
}
