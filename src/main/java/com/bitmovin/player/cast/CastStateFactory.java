package com.bitmovin.player.cast;

import com.bitmovin.player.core2.AppModule;
import com.bitmovin.player.core2.MainScopeProvider;
import com.bitmovin.player.source.SourceProvider;

/**
 * Builds a new CastMediaLoader per get(). The field names do not match their types: castProvider
 * gives the CastEventEmitter, playerProvider the AppModule, routerProvider the MainScopeProvider
 * and sessionProvider the SourceProvider.
 */
public final class CastStateFactory implements he.a_2<CastMediaLoader> {
    private final he.a_2<CastEventEmitter> castProvider;
    private final he.a_2<AppModule> playerProvider;
    private final he.a_2<MainScopeProvider> routerProvider;
    private final he.a_2<SourceProvider> sessionProvider;

    public CastStateFactory(he.a_2<CastEventEmitter> provider, he.a_2<AppModule> provider2, he.a_2<MainScopeProvider> provider3, he.a_2<SourceProvider> provider4) {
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

    public static CastStateFactory create(he.a_2<CastEventEmitter> provider, he.a_2<AppModule> provider2, he.a_2<MainScopeProvider> provider3, he.a_2<SourceProvider> provider4) {
        return new CastStateFactory(provider, provider2, provider3, provider4);
    }

    /**
     * The argument order must match the CastMediaLoader constructor. All four types differ, so a
     * swap fails to compile.
     */
    public static CastMediaLoader newInstance(CastEventEmitter castEventEmitter, AppModule appModule, MainScopeProvider mainScopeProvider, SourceProvider sourceProvider) {
        return new CastMediaLoader(castEventEmitter, appModule, mainScopeProvider, sourceProvider);
    }
}
