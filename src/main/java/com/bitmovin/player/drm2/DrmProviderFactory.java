package com.bitmovin.player.drm2;

import android.content.Context;

import com.bitmovin.player.source.ConfigService;

/**
 * Each get() pulls fresh values from the three providers and builds a new
 * DefaultDrmSessionManagerProvider.
 */
public final class DrmProviderFactory implements he.a_2 {
    private final he.a_2<DrmSessionManagerCache> cacheProvider;
    private final he.a_2<Context> contextProvider;
    private final he.a_2<ConfigService> configServiceProvider;

    public DrmProviderFactory(he.a_2<DrmSessionManagerCache> cacheProvider, he.a_2<Context> contextProvider, he.a_2<ConfigService> configServiceProvider) {
        this.cacheProvider = cacheProvider;
        this.contextProvider = contextProvider;
        this.configServiceProvider = configServiceProvider;
    }

    @Override
    public DefaultDrmSessionManagerProvider get() {
        return create(cacheProvider.get(), contextProvider.get(), configServiceProvider.get());
    }

    public static DrmProviderFactory create(he.a_2<DrmSessionManagerCache> cacheProvider, he.a_2<Context> contextProvider, he.a_2<ConfigService> configServiceProvider) {
        return new DrmProviderFactory(cacheProvider, contextProvider, configServiceProvider);
    }

    /**
     * This overload takes plain values and returns the provider itself, not a factory.
     */
    public static DefaultDrmSessionManagerProvider create(DrmSessionManagerCache cache, Context context, ConfigService configService) {
        return new DefaultDrmSessionManagerProvider(cache, context, configService);
    }
}
