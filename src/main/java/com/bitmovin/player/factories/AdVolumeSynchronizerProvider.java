/*
 * Supplies the AdVolumeSynchronizer from a PlaylistComponentModule fixed at construction; get()
 * forwards to the static provideAdVolumeSynchronizer, which queries the module again on every
 * call, so nothing is cached and the module's result is passed through unchanged.
 */
package com.bitmovin.player.factories;

import com.bitmovin.player.ads.AdVolumeSynchronizer;
import javax.inject.Provider;


public final class AdVolumeSynchronizerProvider implements Provider<AdVolumeSynchronizer> {
    private final PlaylistComponentModule module;

    public AdVolumeSynchronizerProvider(PlaylistComponentModule module) {
        this.module = module;
    }

    @Override
    public AdVolumeSynchronizer get() { return provideAdVolumeSynchronizer(module);
    }

    public static AdVolumeSynchronizerProvider create(PlaylistComponentModule module) { return new AdVolumeSynchronizerProvider(module);
    }

    public static AdVolumeSynchronizer provideAdVolumeSynchronizer(PlaylistComponentModule module) {
        return module.getAdVolumeSynchronizer();
    }

}
