/*
 * Callback that receives a period id, that period's track groups and a Timeline once tracks are
 * selected.
 */
package com.bitmovin.player.track;

import com.bitmovin.player.source2.PeriodId;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;

public interface TrackSelectionListener {
    void onTracksSelected(PeriodId periodId, TrackGroupArray trackGroups, Timeline trackSelection);
}
