/*
 * Supplies the CastSourcesManager held by a PlaylistModule. The module is captured at
 * construction, and every get() goes through the static provideCastSourcesManager, which asks the
 * module again, so the result is whatever the module returns at that moment.
 */
package com.bitmovin.player.factories;

import com.bitmovin.player.cast.CastSourcesManager;
import javax.inject.Provider;


public final class CastSourcesManagerProvider implements Provider<CastSourcesManager> {
    private final PlaylistModule module;

    public CastSourcesManagerProvider(PlaylistModule module) {
        this.module = module;
    }

    @Override
    public CastSourcesManager get() { return provideCastSourcesManager(module); }

    public static CastSourcesManagerProvider create(PlaylistModule module) {
        return new CastSourcesManagerProvider(module);
    }

    public static CastSourcesManager provideCastSourcesManager(PlaylistModule module) {
        return module.getCastSourcesManager();
    }
}
