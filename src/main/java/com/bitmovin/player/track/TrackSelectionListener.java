package com.bitmovin.player.track;

import com.bitmovin.player.source2.PeriodId;

public interface TrackSelectionListener {
    /**
     * Receives the selection made for one period's track groups.
     */
    void onTracksSelected(PeriodId periodId, gb.s0_2 trackGroups, da.n1_2 trackSelection);
}
