/*
 * javax.inject Provider that creates a new MediaOutputFactory on each get() call, from the
 * MainScopeProvider the wrapped provider supplies.
 */
package com.bitmovin.player.source;

import com.bitmovin.player.core2.MainScopeProvider;
import javax.inject.Provider;

public final class ProviderFactory implements Provider {
    private final Provider<MainScopeProvider> provider;

    public ProviderFactory(Provider<MainScopeProvider> provider) {
        this.provider = provider;
    }

    public static ProviderFactory create(Provider<MainScopeProvider> provider) {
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
