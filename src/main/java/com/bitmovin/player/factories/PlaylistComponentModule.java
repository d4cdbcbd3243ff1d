package com.bitmovin.player.factories;

import com.bitmovin.player.ads.AdPlayer2;
import com.bitmovin.player.ads.AdVolumeSynchronizer;

/**
 * Backs AdPlayerProvider and AdVolumeSynchronizerProvider, which call it on every get().
 */
public final class PlaylistComponentModule {
    public final AdPlayer2 getAdPlayer() {
        return null;
    }

    public final AdVolumeSynchronizer getAdVolumeSynchronizer() {
        return null;
    }

}
