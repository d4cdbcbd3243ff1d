/*
 * Runnable that performs a deferred seek with a stored double value: kind 0 calls
 * CastPlayer.seekLiveRelative, and any other kind calls RemoteCastPlayer.seekCast on the target.
 */
package com.bitmovin.player.cast;

import com.bitmovin.player.source.RemoteCastPlayer;

public final class DeferredCall2 implements Runnable {
    public final int kind;
    public final Object target;
    public final double value;

    @Override
    public final void run() {
        // Each constructor sets kind, so the cast in each branch always matches the type of the
        // target that was stored with it.
        switch (this.kind) {
            case 0:
                CastPlayer.seekLiveRelative((CastPlayer) this.target, this.value);
                return;
            default:
                RemoteCastPlayer.seekCast((RemoteCastPlayer) this.target, this.value);
                return;
        }
    }

    public DeferredCall2(CastPlayer castPlayer, double d) {
        this.kind = 0;
        this.target = castPlayer;
        this.value = d;
    }

    public DeferredCall2(RemoteCastPlayer remoteCastPlayer, double d) {
        this.kind = 1;
        this.target = remoteCastPlayer;
        this.value = d;
    }
}
