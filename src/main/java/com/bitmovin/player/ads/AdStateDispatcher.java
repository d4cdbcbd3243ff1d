/*
 * Forwards ad item load state changes to one of two scheduler kinds, chosen by which constructor
 * built it; the target is kept as Object and cast back in dispatch.
 */
package com.bitmovin.player.ads;

public final class AdStateDispatcher implements AdItemCallback {
    // Selects the scheduler the state change is forwarded to: 0 for AdBreakScheduler, 1 for DefaultAdScheduler.
    public final int type;
    public final Object target;

    public AdStateDispatcher(DefaultAdScheduler defaultAdScheduler) {
        this.type = 1;
        this.target = defaultAdScheduler;
    }

    @Override
    public final void dispatch(ScheduledAdItem scheduledAdItem, AdItemLoadState adItemLoadState) {
        switch (this.type) {
            case 0:
                // AdBreakScheduler is reached through a static helper that takes the scheduler as
                // its first argument.
                AdBreakScheduler.dispatchAdItemState((AdBreakScheduler) this.target, scheduledAdItem, adItemLoadState);
                return;
            default:
                ((DefaultAdScheduler) this.target).onAdItemStateChanged(scheduledAdItem, adItemLoadState);
                return;
        }
    }

    public AdStateDispatcher(AdBreakScheduler adBreakScheduler) {
        this.type = 0;
        this.target = adBreakScheduler;
    }
}
