package com.bitmovin.player.factories;

import com.bitmovin.player.cast.CastControl;
import javax.inject.Provider;


/**
 * Delegates to the module on every get(); the cast control is neither cached nor checked for null.
 */
public final class PlaybackConfigModule implements Provider<CastControl> {
    private final PlayerConfigModule module;

    public PlaybackConfigModule(PlayerConfigModule module) {
        this.module = module;
    }

    @Override
    public CastControl get() { return provideCastControl(module); }

    public static PlaybackConfigModule create(PlayerConfigModule module) {
        return new PlaybackConfigModule(module);
    }

    public static CastControl provideCastControl(PlayerConfigModule adFactory) {
        return adFactory.getCastControl();
    }
}
