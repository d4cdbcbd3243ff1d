package com.bitmovin.player.source;

import com.bitmovin.player.core2.MainScopeProvider;

/**
 * Each get() builds a new MediaOutputFactory from the provider's current MainScopeProvider;
 * nothing is cached.
 */
public final class ProviderFactory implements he.a_2 {
    private final he.a_2<MainScopeProvider> provider;

    public ProviderFactory(he.a_2<MainScopeProvider> provider) {
        this.provider = provider;
    }

    public static ProviderFactory create(he.a_2<MainScopeProvider> provider) {
        return new ProviderFactory(provider);
    }

    public static MediaOutputFactory createInstance(MainScopeProvider mainScopeProvider) {
        return new MediaOutputFactory(mainScopeProvider);
    }

    @Override
    public MediaOutputFactory get() {
        return createInstance(this.provider.get());
    }
}
