/*
 * Supplies the AdContainerHolder taken from a PlayerComponentConfig; get() delegates to the static
 * provideAdContainerHolder, which reads the config's getter on each call, so the static method can
 * also be used without building a provider instance.
 */
package com.bitmovin.player.factories;

import com.bitmovin.player.ads.AdContainerHolder;
import javax.inject.Provider;


public final class ConfigAdContainerHolderProvider implements Provider<AdContainerHolder> {
    private final PlayerComponentConfig config;

    public ConfigAdContainerHolderProvider(PlayerComponentConfig config){
        this.config = config;
    }

    public static AdContainerHolder provideAdContainerHolder(PlayerComponentConfig config) {
        return config.getAdContainerHolder();
    }

    @Override
    public AdContainerHolder get() {
        return provideAdContainerHolder(config);
    }

    public static ConfigAdContainerHolderProvider create(PlayerComponentConfig config) {
        return new ConfigAdContainerHolderProvider(config);
    }

}
