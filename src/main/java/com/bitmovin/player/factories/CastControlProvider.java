/*
 * Exposes the CastControl of a PlayerConfigModule as an injectable Provider; get() calls the
 * static provideCastControl, which reads the module's getter each time, and create just wraps the
 * constructor.
 */
package com.bitmovin.player.factories;

import com.bitmovin.player.cast.CastControl;
import javax.inject.Provider;


public final class CastControlProvider implements Provider<CastControl> {
    private final PlayerConfigModule module;

    public CastControlProvider(PlayerConfigModule module) {
        this.module = module;
    }

    @Override
    public CastControl get() { return provideCastControl(module); }

    public static CastControlProvider create(PlayerConfigModule module) {
        return new CastControlProvider(module);
    }

    public static CastControl provideCastControl(PlayerConfigModule module) {
        return module.getCastControl();
    }
}
