/*
 * Keeps the current list of thumbnail tracks and answers lookups against it. findThumbnail first
 * selects the track closest to the requested resolution, then the thumbnail covering the time
 * within that track. The list starts empty and returns to empty on clearTracks, so lookups before
 * setTracks, or after clearTracks, yield null.
 */
package com.bitmovin.player.thumbnail4;

import com.bitmovin.player.api.media.thumbnail.Thumbnail;
import com.bitmovin.player.core2.Resolution;

import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class ThumbnailTrackHolder implements ThumbnailTrackStore {
    private List<? extends ThumbnailTrack> tracks;

    public ThumbnailTrackHolder() {
        List<ThumbnailTrack> list;
        list = EmptyList.INSTANCE;
        this.tracks = list;
    }

    @Override
    public Thumbnail findThumbnail(double time, Resolution resolution) {
        Intrinsics.checkNotNullParameter(resolution, "resolution");
        return ThumbnailSearchKt.getThumbnailAt(ThumbnailSearchKt.selectTrack(this.tracks, resolution), time);
    }

    @Override
    public void setTracks(List<? extends ThumbnailTrack> tracks) {
        Intrinsics.checkNotNullParameter(tracks, "tracks");
        // Stores a copy, so later changes to the caller's list do not affect lookups.
        this.tracks = CollectionsKt.toList(tracks);
    }

    @Override
    public void clearTracks() {
        List<ThumbnailTrack> list;
        list = EmptyList.INSTANCE;
        this.tracks = list;
    }
}
