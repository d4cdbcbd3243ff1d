/*
 * Lets one Runnable class carry either of two CastStateManager actions, picked by the int given at
 * construction, so the action can go wherever a Runnable is expected; run passes the stored target
 * to a static CastStateManager method.
 */
package com.bitmovin.player.cast;

// Type 0 attaches the listeners of the target, any other type detaches them
public final class CastRunnable implements Runnable {
    public final int type;
    public final CastStateManager target;

    public CastRunnable(CastStateManager castStateManager, int i) {
        this.type = i;
        this.target = castStateManager;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                CastStateManager.attachListeners2(this.target);
                return;
            default:
                CastStateManager.detachListeners2(this.target);
                return;
        }
    }
}
