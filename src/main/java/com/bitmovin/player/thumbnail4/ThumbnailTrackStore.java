/*
 * Mutable store of thumbnail tracks. Tracks are replaced or cleared, and a thumbnail is looked up
 * by time and resolution.
 */
package com.bitmovin.player.thumbnail4;

import com.bitmovin.player.api.media.thumbnail.Thumbnail;
import com.bitmovin.player.core2.Resolution;

import java.util.List;

public interface ThumbnailTrackStore {
    Thumbnail findThumbnail(double time, Resolution resolution);

    void clearTracks();

    void setTracks(List<? extends ThumbnailTrack> tracks);
}
