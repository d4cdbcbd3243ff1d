/*
 * Runnable holding one of two deferred calls that take a float. Variant 0 sets the remote playback
 * rate on a CastPlayer, and variant 1 dispatches progress on a DownloadProgressTracker; the target
 * and the value are captured at construction and used only when run executes.
 */
package com.bitmovin.player.cast;

import com.bitmovin.player.download.DownloadProgressTracker;

public final class DeferredCall implements Runnable {
    /**
     * Set to 0 by the CastPlayer constructor and to 1 by the tracker constructor. run treats any
     * value other than 0 as the tracker case.
     */
    public final int variant;
    /**
     * Holds whichever target the constructor received; run casts it back according to variant.
     */
    public final Object f$0;
    public final float f$1;

    public DeferredCall(CastPlayer castPlayer, float f) {
        this.variant = 0;
        this.f$0 = castPlayer;
        this.f$1 = f;
    }

    public DeferredCall(DownloadProgressTracker downloadProgressTracker, float f) {
        this.variant = 1;
        this.f$0 = downloadProgressTracker;
        this.f$1 = f;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0:
                CastPlayer.setRemotePlaybackRate((CastPlayer) this.f$0, this.f$1);
                return;
            default:
                DownloadProgressTracker.dispatchProgress((DownloadProgressTracker) this.f$0, this.f$1);
                return;
        }
    }
}
