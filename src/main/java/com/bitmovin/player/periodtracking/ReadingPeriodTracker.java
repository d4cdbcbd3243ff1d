/*
 * Remembers, for each renderer index, the MediaPeriodId last reported for it. Each update
 * overwrites the previous value, and a renderer that was never updated, or was updated with null,
 * reads back as null.
 */
package com.bitmovin.player.periodtracking;



import java.util.HashMap;
import com.google.android.exoplayer2.source.MediaSource;

public final class ReadingPeriodTracker implements RendererPeriodTracker {

    public ReadingPeriodTracker() { }

    private final HashMap<Integer, MediaSource.MediaPeriodId> periodIdsByRenderer = new HashMap<>();

    @Override
    public MediaSource.MediaPeriodId getReadingPeriodIdForRenderer(int renderer) {
        return periodIdsByRenderer.get(renderer);
    }

    @Override
    public void updateReadingPeriodIdForRenderer(int renderer, MediaSource.MediaPeriodId subscriberInfo) {
        periodIdsByRenderer.put(renderer, subscriberInfo);
    }
}
