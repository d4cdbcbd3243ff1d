/*
 * Injection provider that builds a fresh CompositeLoaderFactory on each get call from the
 * ConfigService its own provider returns; the static create overloads build either this provider
 * or a factory directly.
 */
package com.bitmovin.player.source2;

import com.bitmovin.player.source.ConfigService;
import javax.inject.Provider;

public final class CompositeLoaderFactoryProvider implements Provider {
    private final Provider<ConfigService> configServiceProvider;

    public CompositeLoaderFactoryProvider(Provider<ConfigService> configServiceProvider) {
        this.configServiceProvider = configServiceProvider;
    }

    public CompositeLoaderFactory get() {
        // Each call yields a new factory, so lastCreatedLoader is not shared between factories.
        return create(this.configServiceProvider.get());
    }

    public static CompositeLoaderFactoryProvider create(Provider<ConfigService> configServiceProvider) {
        return new CompositeLoaderFactoryProvider(configServiceProvider);
    }

    public static CompositeLoaderFactory create(ConfigService configService) {
        return new CompositeLoaderFactory(configService);
    }
}
