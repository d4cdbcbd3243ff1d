/*
 * Runnable carrying one Player and an action code, letting AdPlaybackKt post play or pause calls
 * to a Handler.
 */
package com.bitmovin.player.ads;

import com.bitmovin.player.api.Player;

public final class AdPlaybackRunnable implements Runnable {
    // 0 plays the ad, any other value pauses it.
    public final int action;
    public final Player player;

    public AdPlaybackRunnable(Player player, int action) {
        this.action = action;
        this.player = player;
    }

    @Override
    public final void run() {
        // Unknown codes fall through to pause, not play.
        switch (this.action) {
            case 0:
                AdPlaybackKt.runPlayAd(this.player);
                return;
            default:
                AdPlaybackKt.runPauseAd(this.player);
                return;
        }
    }
}
