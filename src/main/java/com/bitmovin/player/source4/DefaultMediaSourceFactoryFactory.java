package com.bitmovin.player.source4;

import com.bitmovin.player.dash.PlayerDashMediaSource;
import com.bitmovin.player.source.ConfigService;
import com.bitmovin.player.source2.CompositeLoaderFactory;

/**
 * Provider that builds a new DefaultMediaSourceFactory on every get(). The config service, time
 * delegate and loader factory are pulled from their providers at that call.
 */
public final class DefaultMediaSourceFactoryFactory implements he.a_2<DefaultMediaSourceFactory> {
    private final he.a_2<PlayerDashMediaSource.Listener> bitmovinDashMediaSourceTimeDelegateProvider;
    private final he.a_2<ConfigService> configServiceProvider;
    private final he.a_2<CompositeLoaderFactory> loaderFactoryProvider;

    public DefaultMediaSourceFactoryFactory(he.a_2<ConfigService> configServiceProvider, he.a_2<PlayerDashMediaSource.Listener> bitmovinDashMediaSourceTimeDelegateProvider, he.a_2<CompositeLoaderFactory> loaderFactoryProvider) {
        this.configServiceProvider = configServiceProvider;
        this.bitmovinDashMediaSourceTimeDelegateProvider = bitmovinDashMediaSourceTimeDelegateProvider;
        this.loaderFactoryProvider = loaderFactoryProvider;
    }

    @Override
    public DefaultMediaSourceFactory get() {
        return newInstance(this.configServiceProvider.get(), this.bitmovinDashMediaSourceTimeDelegateProvider.get(), this.loaderFactoryProvider.get());
    }

    /**
     * The static helpers mirror the constructor and get(), for callers holding either providers or
     * plain values.
     */
    public static DefaultMediaSourceFactoryFactory create(he.a_2<ConfigService> configServiceProvider, he.a_2<PlayerDashMediaSource.Listener> bitmovinDashMediaSourceTimeDelegateProvider, he.a_2<CompositeLoaderFactory> loaderFactoryProvider) {
        return new DefaultMediaSourceFactoryFactory(configServiceProvider, bitmovinDashMediaSourceTimeDelegateProvider, loaderFactoryProvider);
    }

    public static DefaultMediaSourceFactory newInstance(ConfigService configService, PlayerDashMediaSource.Listener listener, CompositeLoaderFactory compositeLoaderFactory) {
        return new DefaultMediaSourceFactory(configService, listener, compositeLoaderFactory);
    }
}
