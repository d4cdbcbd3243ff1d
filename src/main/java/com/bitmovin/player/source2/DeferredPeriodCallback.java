package com.bitmovin.player.source2;

import gb.r_2;

/**
 * Holds back prepared and continue-loading events until a callback is attached, then replays them.
 */
public final class DeferredPeriodCallback implements r_2.a_2 {
    private final r_2 mediaPeriod;
    private boolean callbackAttached;
    private boolean prepared;
    private boolean continueLoadingRequested;
    private r_2.a_2 callback;

    public DeferredPeriodCallback(r_2 mediaPeriod) {
        this.mediaPeriod = mediaPeriod;
    }

    /**
     * Replays earlier events in order, prepared first and then continue-loading. The attached flag
     * is set only after the replay, so events raised during the replay are recorded but not
     * forwarded.
     */
    public final void setCallback(r_2.a_2 callback2) {
        callback = callback2;
        if (prepared) {
            callback2.onPrepared(mediaPeriod);
        }
        if (continueLoadingRequested) {
            callback2.onContinueLoadingRequested(mediaPeriod);
        }
        callbackAttached = true;
    }

    @Override
    public void onPrepared(r_2 in) {
        // Flags stay set after delivery, so a later setCallback replays them again.
        prepared = true;
        if (callbackAttached) {
            r_2.a_2 callback2 = callback;
            if (callback2 != null) {
                callback2.onPrepared(mediaPeriod);
            }
        }
    }

    @Override
    public void onContinueLoadingRequested(r_2 in) {
        continueLoadingRequested = true;
        if (callbackAttached) {
            r_2.a_2 callback2 = callback;
            if (callback2 != null) {
                callback2.onContinueLoadingRequested(mediaPeriod);
            }
        }
    }
}
