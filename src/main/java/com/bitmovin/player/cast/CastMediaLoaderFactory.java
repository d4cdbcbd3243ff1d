/*
 * Provider that builds a new CastMediaLoader on every get call from four injected providers. get
 * resolves one instance from each provider at that moment and passes them to newInstance, which
 * forwards them positionally to the constructor; create only stores the providers, so nothing is
 * resolved before the first get. The field names do not follow the types: playerProvider supplies
 * the AppModule, routerProvider the MainScopeProvider and sessionProvider the SourceProvider, and
 * the constructor takes them in emitter, AppModule, scope, source order.
 */
package com.bitmovin.player.cast;

import com.bitmovin.player.core2.AppModule;
import com.bitmovin.player.core2.MainScopeProvider;
import com.bitmovin.player.source.SourceProvider;
import javax.inject.Provider;

public final class CastMediaLoaderFactory implements Provider<CastMediaLoader> {
    private final Provider<CastEventEmitter> castProvider;
    private final Provider<AppModule> playerProvider;
    private final Provider<MainScopeProvider> routerProvider;
    private final Provider<SourceProvider> sessionProvider;

    public CastMediaLoaderFactory(Provider<CastEventEmitter> provider, Provider<AppModule> provider2, Provider<MainScopeProvider> provider3, Provider<SourceProvider> provider4) {
        this.castProvider = provider;
        this.playerProvider = provider2;
        this.routerProvider = provider3;
        this.sessionProvider = provider4;
    }

    @Override
    public CastMediaLoader get() {
        CastEventEmitter castEventEmitter = this.castProvider.get();
        AppModule appModule = this.playerProvider.get();
        MainScopeProvider mainScopeProvider = this.routerProvider.get();
        SourceProvider sourceProvider = this.sessionProvider.get();
        return newInstance(castEventEmitter, appModule, mainScopeProvider, sourceProvider);
    }

    public static CastMediaLoaderFactory create(Provider<CastEventEmitter> provider, Provider<AppModule> provider2, Provider<MainScopeProvider> provider3, Provider<SourceProvider> provider4) {
        return new CastMediaLoaderFactory(provider, provider2, provider3, provider4);
    }

    public static CastMediaLoader newInstance(CastEventEmitter castEventEmitter, AppModule appModule, MainScopeProvider mainScopeProvider, SourceProvider sourceProvider) {
        return new CastMediaLoader(castEventEmitter, appModule, mainScopeProvider, sourceProvider);
    }
}
