package com.bitmovin.player.periodtracking;

import com.google.android.exoplayer2.source.MediaSource;

/**
 * The media period each renderer reads from, by renderer index.
 */
public interface RendererPeriodTracker {
    MediaSource.MediaPeriodId getReadingPeriodIdForRenderer(int renderer);

    void updateReadingPeriodIdForRenderer(int renderer, MediaSource.MediaPeriodId subscriberInfo);
}
