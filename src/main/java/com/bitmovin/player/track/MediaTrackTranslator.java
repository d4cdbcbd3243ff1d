package com.bitmovin.player.track;

import com.bitmovin.player.source2.PeriodId;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;

/**
 * Takes the track selections made for a period and writes the selected quality into the store.
 */
public interface MediaTrackTranslator {
    void onTracksSelected(ExoTrackSelection[] exoTrackSelections, PeriodId periodId);
}
