package com.bitmovin.player.periodtracking;

import ea.w_2;

import gb.u_2;

import java.util.HashMap;

public final class ReadingPeriodTracker implements w_2 {

    public ReadingPeriodTracker() { }

    /**
     * Keyed by renderer index. An update overwrites the previous id, and a renderer that was never
     * updated reads back as null.
     */
    private final HashMap<Integer, u_2.a_2> periodIdsByRenderer = new HashMap<>();

    @Override
    public u_2.a_2 getReadingPeriodIdForRenderer(int renderer) {
        return periodIdsByRenderer.get(renderer);
    }

    @Override
    public void updateReadingPeriodIdForRenderer(int renderer, u_2.a_2 subscriberInfo) {
        periodIdsByRenderer.put(renderer, subscriberInfo);
    }
}
