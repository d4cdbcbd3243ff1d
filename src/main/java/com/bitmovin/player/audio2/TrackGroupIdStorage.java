package com.bitmovin.player.audio2;

import com.google.android.exoplayer2.source.TrackGroup;


/**
 * Interface responsible of storing the mapping between groups of tracks and id
 */
public interface TrackGroupIdStorage {

    /**
     * Gets the id associated to the given track group
     * @param trackGroup the track group to query
     * @return the id associated to the given object
     */
    String getTrackGroupId(TrackGroup trackGroup);

    /**
     * Gets the track group associated to the given id
     * @param trackId the id to query
     * @return the track group associated to the given id
     */
    TrackGroup findTrackGroup(String trackId);
}
