/*
 * Hands out the AdPlayer2 held by a PlaylistComponentModule: get() and the static provideAdPlayer
 * both ask the module on each call, and create is only a shortcut for the constructor.
 */
package com.bitmovin.player.factories;

import com.bitmovin.player.ads.AdPlayer2;
import javax.inject.Provider;


public final class AdPlayerProvider implements Provider<AdPlayer2> {
    private final PlaylistComponentModule module;

    public AdPlayerProvider(PlaylistComponentModule module) {
        this.module = module;
    }

    @Override
    public AdPlayer2 get() { return provideAdPlayer(module);
    }

    public static AdPlayerProvider create(PlaylistComponentModule module) { return new AdPlayerProvider(module);
    }

    public static AdPlayer2 provideAdPlayer(PlaylistComponentModule module) { return module.getAdPlayer();
    }
}
