/*
 * Receives the events reported by ForwardingMediaSource and PeriodManager: source prepared and
 * released, timeline changes, and per-period preparation, loading requests and track selection
 * keyed by period uid. It extends Disposable.
 */
package com.bitmovin.player.source2;

import com.bitmovin.player.source.Disposable;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaPeriod;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;


import java.util.List;
import com.google.android.exoplayer2.Format;

public interface MediaSourceListener extends Disposable {
    void onPeriodPrepared(Object periodUid, MediaPeriod mediaPeriod);

    /**
     * PeriodManager calls this whenever any wrapped period requests continued loading, without
     * saying which period.
     */
    void onPeriodsReady();

    void onSourcePrepared(MediaSource mediaSource);

    void onSourceReleased(MediaSource mediaSource);

    void onTimelineChanged(MediaSource mediaSource, Timeline timeline);

    void onTracksSelected(Object periodUid, ExoTrackSelection[] selections);

    void onWindowsChanged(List<Format> list);
}
