/*
 * Injection provider that creates a new DisplayResolutionProvider on every get call, taking the
 * Context from the supplied context provider at that moment. Each product has its own lazy value,
 * so the display size is cached per provider object, not shared across them.
 */
package com.bitmovin.player.core2;

import android.content.Context;
import javax.inject.Provider;

public final class ResolutionProviderFactory implements Provider<DisplayResolutionProvider> {
    private final Provider<Context> contextProvider;

    public ResolutionProviderFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ResolutionProviderFactory create(Provider<Context> contextProvider) {
        return new ResolutionProviderFactory(contextProvider);
    }

    public static DisplayResolutionProvider createResolutionProvider(Context context) {
        return new DisplayResolutionProvider(context);
    }

    @Override
    public DisplayResolutionProvider get() {
        return createResolutionProvider(this.contextProvider.get());
    }
}
