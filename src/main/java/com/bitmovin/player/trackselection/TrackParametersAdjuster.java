package com.bitmovin.player.trackselection;

import bc.k_2;

import gb.s_2;

/**
 * Returns possibly changed parameters for one media period of one source.
 */
public interface TrackParametersAdjuster {
    bc.g_2.d_2 adjustParameters(bc.g_2.d_2 baseParameters, String sourceId, s_2 mediaPeriodId, k_2.a_2 mappedTrackInfo);
}
