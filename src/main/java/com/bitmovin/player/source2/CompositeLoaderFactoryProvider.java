package com.bitmovin.player.source2;

import com.bitmovin.player.source.ConfigService;

/**
 * Each get() resolves the config service and builds a new CompositeLoaderFactory. Factories
 * therefore never share their last created loader.
 */
public final class CompositeLoaderFactoryProvider implements he.a_2 {
    private final he.a_2<ConfigService> configServiceProvider;

    public CompositeLoaderFactoryProvider(he.a_2<ConfigService> configServiceProvider) {
        this.configServiceProvider = configServiceProvider;
    }

    public CompositeLoaderFactory get() {
        return create(this.configServiceProvider.get());
    }

    public static CompositeLoaderFactoryProvider create(he.a_2<ConfigService> configServiceProvider) {
        return new CompositeLoaderFactoryProvider(configServiceProvider);
    }

    public static CompositeLoaderFactory create(ConfigService configService) {
        return new CompositeLoaderFactory(configService);
    }
}
