/*
 * Records each prepared and continue-loading event in a flag. It forwards the event straight away
 * only once a callback has been attached.
 */
package com.bitmovin.player.source2;

import com.google.android.exoplayer2.source.MediaPeriod;


/**
 * Holds back prepared and continue-loading events until a callback is attached, then replays them.
 */
public final class DeferredPeriodCallback implements MediaPeriod.Callback {
    private final MediaPeriod mediaPeriod;
    private boolean callbackAttached;
    private boolean prepared;
    private boolean continueLoadingRequested;
    private MediaPeriod.Callback callback;

    public DeferredPeriodCallback(MediaPeriod mediaPeriod) {
        this.mediaPeriod = mediaPeriod;
    }

    /**
     * Replays recorded events in a fixed order: prepared first, then continue-loading. The flags
     * are never cleared, so attaching another callback later replays both events again.
     */
    public final void setCallback(MediaPeriod.Callback callback2) {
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
    public void onPrepared(MediaPeriod in) {
        prepared = true;
        if (callbackAttached) {
            MediaPeriod.Callback callback2 = callback;
            if (callback2 != null) {
                // Passes the MediaPeriod given at construction, not the argument in, so listeners
                // always see the wrapped period.
                callback2.onPrepared(mediaPeriod);
            }
        }
    }

    @Override
    public void onContinueLoadingRequested(MediaPeriod in) {
        continueLoadingRequested = true;
        if (callbackAttached) {
            MediaPeriod.Callback callback2 = callback;
            if (callback2 != null) {
                callback2.onContinueLoadingRequested(mediaPeriod);
            }
        }
    }
}
