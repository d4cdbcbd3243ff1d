package com.bitmovin.player.cast;

import com.bitmovin.player.api.source.Source;

/**
 * Runnable that seeks a source on the remote player; the long is the seek position in
 * milliseconds.
 */
public final class DeferredPlaybackTask implements Runnable {
    public final int variant;
    public final Object f$0;
    public final Object f$1;
    public final long f$2;

    public DeferredPlaybackTask(CastPlayer castPlayer, Source source, long seekPositionInMilliseconds) {
        this.variant = 0;
        this.f$0 = castPlayer;
        this.f$1 = source;
        this.f$2 = seekPositionInMilliseconds;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            default:
                // Seeks the given source on the remote player.
                CastPlayer.seekOnRemote((CastPlayer) this.f$0, (Source) this.f$1, this.f$2);
                return;
        }
    }
}
