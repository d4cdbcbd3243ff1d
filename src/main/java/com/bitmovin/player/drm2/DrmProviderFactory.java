/*
 * Dependency-injection provider for DefaultDrmSessionManagerProvider. Each get() call resolves the
 * cache, context and config service providers and builds a new manager provider from them. Whether
 * those instances share one DrmSessionManagerCache depends only on what the cache provider
 * returns.
 */
package com.bitmovin.player.drm2;

import android.content.Context;

import com.bitmovin.player.source.ConfigService;
import javax.inject.Provider;

public final class DrmProviderFactory implements Provider {
    private final Provider<DrmSessionManagerCache> cacheProvider;
    private final Provider<Context> contextProvider;
    private final Provider<ConfigService> configServiceProvider;

    public DrmProviderFactory(Provider<DrmSessionManagerCache> cacheProvider, Provider<Context> contextProvider, Provider<ConfigService> configServiceProvider) {
        this.cacheProvider = cacheProvider;
        this.contextProvider = contextProvider;
        this.configServiceProvider = configServiceProvider;
    }

    @Override
    public DefaultDrmSessionManagerProvider get() {
        // Calls the create overload that takes resolved instances, not the one that takes
        // providers.
        return create(cacheProvider.get(), contextProvider.get(), configServiceProvider.get());
    }

    public static DrmProviderFactory create(Provider<DrmSessionManagerCache> cacheProvider, Provider<Context> contextProvider, Provider<ConfigService> configServiceProvider) {
        return new DrmProviderFactory(cacheProvider, contextProvider, configServiceProvider);
    }

    public static DefaultDrmSessionManagerProvider create(DrmSessionManagerCache cache, Context context, ConfigService configService) {
        return new DefaultDrmSessionManagerProvider(cache, context, configService);
    }
}
