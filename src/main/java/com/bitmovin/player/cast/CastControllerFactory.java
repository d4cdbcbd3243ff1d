package com.bitmovin.player.cast;

import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.core2.AppModule;
import com.bitmovin.player.source.SourceProvider;
import com.google.android.gms.cast.framework.CastContext;

/**
 * Builds CastController instances from six dependency holders.
 */
public final class CastControllerFactory implements he.a_2<CastController> {
    private final he.a_2<PlayerConfig> playerConfigProvider;

    private final he.a_2<AppModule> dependencyCreatorProvider;

    private final he.a_2<SourceProvider> sourceProvider;

    private final he.a_2<CastContext> castContextProvider;

    private final he.a_2<CastMediaLoader> castMediaLoaderProvider;

    private final he.a_2<CastController2> castSourcesMapperProvider;

    public CastControllerFactory(
            he.a_2<PlayerConfig> playerConfigProvider,
            he.a_2<AppModule> dependencyCreatorProvider,
            he.a_2<SourceProvider> sourceProvider,
            he.a_2<CastContext> castContextProvider,
            he.a_2<CastMediaLoader> castMediaLoaderProvider,
            he.a_2<CastController2> castSourcesMapperProvider) {
        this.playerConfigProvider = playerConfigProvider;
        this.dependencyCreatorProvider = dependencyCreatorProvider;
        this.sourceProvider = sourceProvider;
        this.castContextProvider = castContextProvider;
        this.castMediaLoaderProvider = castMediaLoaderProvider;
        this.castSourcesMapperProvider = castSourcesMapperProvider;
    }

    @Override
    public CastController get() {
        // Every call creates a new controller, reading all six holders at that moment. The
        // argument order must match the constructor: SourceProvider comes third and
        // CastController2 last.
        return newInstance(playerConfigProvider.get(), dependencyCreatorProvider.get(), sourceProvider.get(), castContextProvider.get(), castMediaLoaderProvider.get(), castSourcesMapperProvider.get());
    }

    public static CastControllerFactory create(
            he.a_2<PlayerConfig> playerConfigProvider,
            he.a_2<AppModule> dependencyCreatorProvider,
            he.a_2<SourceProvider> sourceProvider,
            he.a_2<CastContext> castContextProvider,
            he.a_2<CastMediaLoader> castMediaLoaderProvider,
            he.a_2<CastController2> castSourcesMapperProvider) {
        return new CastControllerFactory(playerConfigProvider, dependencyCreatorProvider, sourceProvider, castContextProvider, castMediaLoaderProvider, castSourcesMapperProvider);
    }

    /**
     * Builds a controller directly from resolved dependencies, bypassing the holders, in the same
     * order as the constructor.
     */
    public static CastController newInstance(
            PlayerConfig playerConfig,
            AppModule dependencyCreator,
            SourceProvider sourceProvider,
            CastContext castContext,
            CastMediaLoader castMediaLoader,
            CastController2 castController2) {
        return new CastController(playerConfig, dependencyCreator, sourceProvider, castContext, castMediaLoader, castController2);
    }
}
