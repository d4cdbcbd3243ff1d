/*
 * Runnable holding one of two deferred calls selected by variant. Variant 0 seeks the CastPlayer
 * to the given source and position in milliseconds. Variant 1 calls onRenderedFirstFrame on the
 * listener stored in the dispatcher's b field, passing the captured output object and time.
 */
package com.bitmovin.player.cast;

import com.bitmovin.player.api.source.Source;

public final class DeferredPlaybackTask implements Runnable {
    public final int variant;
    public final Object f$0;
    public final Object f$1;
    /**
     * The seek position in milliseconds for variant 0, or the render time for variant 1.
     */
    public final long f$2;

    public DeferredPlaybackTask(gc.n_2.a_2 dispatcher, Object obj, long j) {
        this.variant = 1;
        this.f$0 = dispatcher;
        this.f$1 = obj;
        this.f$2 = j;
    }

    public DeferredPlaybackTask(CastPlayer castPlayer, Source source, long seekPositionInMilliseconds) {
        this.variant = 0;
        this.f$0 = castPlayer;
        this.f$1 = source;
        this.f$2 = seekPositionInMilliseconds;
    }

    @Override
    public final void run() {
        // Any variant other than 0 takes the default branch, and f$0 and f$1 are cast to that
        // branch's types.
        switch (this.variant) {
            case 0:
                CastPlayer.seekOnRemote((CastPlayer) this.f$0, (Source) this.f$1, this.f$2);
                return;
            default:
                gc.n_2.a_2 dispatcher = (gc.n_2.a_2) this.f$0;
                Object output = this.f$1;
                long renderTimeMs = this.f$2;
                gc.n_2 listener = dispatcher.b;
                int sdkInt = fc.h0_2.a;
                listener.onRenderedFirstFrame(output, renderTimeMs);
                return;
        }
    }
}
