/*
 * Injection provider that fetches the config service, DASH time delegate and composite loader
 * factory from their providers on every get. It then builds a new DefaultMediaSourceFactory from
 * them, while create and newInstance are the static construction entry points.
 */
package com.bitmovin.player.source4;

import com.bitmovin.player.dash.UtcTimeDelegate;
import com.bitmovin.player.source.ConfigService;
import com.bitmovin.player.source2.CompositeLoaderFactory;
import javax.inject.Provider;

public final class DefaultMediaSourceFactoryFactory implements Provider<DefaultMediaSourceFactory> {
    private final Provider<UtcTimeDelegate> bitmovinDashMediaSourceTimeDelegateProvider;
    private final Provider<ConfigService> configServiceProvider;
    private final Provider<CompositeLoaderFactory> loaderFactoryProvider;

    public DefaultMediaSourceFactoryFactory(Provider<ConfigService> configServiceProvider, Provider<UtcTimeDelegate> bitmovinDashMediaSourceTimeDelegateProvider, Provider<CompositeLoaderFactory> loaderFactoryProvider) {
        this.configServiceProvider = configServiceProvider;
        this.bitmovinDashMediaSourceTimeDelegateProvider = bitmovinDashMediaSourceTimeDelegateProvider;
        this.loaderFactoryProvider = loaderFactoryProvider;
    }

    @Override
    public DefaultMediaSourceFactory get() {
        // Each call builds a new factory; whether the dependencies are shared depends on the
        // supplied providers.
        return newInstance(this.configServiceProvider.get(), this.bitmovinDashMediaSourceTimeDelegateProvider.get(), this.loaderFactoryProvider.get());
    }

    public static DefaultMediaSourceFactoryFactory create(Provider<ConfigService> configServiceProvider, Provider<UtcTimeDelegate> bitmovinDashMediaSourceTimeDelegateProvider, Provider<CompositeLoaderFactory> loaderFactoryProvider) {
        return new DefaultMediaSourceFactoryFactory(configServiceProvider, bitmovinDashMediaSourceTimeDelegateProvider, loaderFactoryProvider);
    }

    /**
     * The parameter named listener is passed as the UtcTimeDelegate argument.
     */
    public static DefaultMediaSourceFactory newInstance(ConfigService configService, UtcTimeDelegate listener, CompositeLoaderFactory compositeLoaderFactory) {
        return new DefaultMediaSourceFactory(configService, listener, compositeLoaderFactory);
    }
}
