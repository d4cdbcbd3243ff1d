package com.bitmovin.player.core2;

import android.content.Context;

/**
 * The Context is fetched from contextProvider on each get call, not at construction.
 */
public final class ResolutionProviderFactory implements he.a_2<DisplayResolutionProvider> {
    private final he.a_2<Context> contextProvider;

    public ResolutionProviderFactory(he.a_2<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ResolutionProviderFactory create(he.a_2<Context> contextProvider) {
        return new ResolutionProviderFactory(contextProvider);
    }

    public static DisplayResolutionProvider createResolutionProvider(Context context) {
        return new DisplayResolutionProvider(context);
    }

    @Override
    public DisplayResolutionProvider get() {
        // Every get call builds a new DisplayResolutionProvider. Callers never share one.
        return createResolutionProvider(this.contextProvider.get());
    }
}
