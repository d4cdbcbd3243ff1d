/*
 * Injection factory for CastController that holds one javax.inject Provider for each constructor
 * argument. On each get it takes a value from every provider and builds a new controller. The
 * static create builds the factory from providers, and newInstance builds a controller from values
 * that are already resolved, without any provider.
 */
package com.bitmovin.player.cast;

import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.core2.AppModule;
import com.bitmovin.player.source.SourceProvider;
import com.google.android.gms.cast.framework.CastContext;
import javax.inject.Provider;

public final class CastControllerFactory implements Provider<CastController> {
    private final Provider<PlayerConfig> playerConfigProvider;

    private final Provider<AppModule> dependencyCreatorProvider;

    private final Provider<SourceProvider> sourceProvider;

    private final Provider<CastContext> castContextProvider;

    private final Provider<CastMediaLoader> castMediaLoaderProvider;

    private final Provider<CastController2> castSourcesMapperProvider;

    /**
     * The providers are stored without being called; none is resolved until get runs.
     */
    public CastControllerFactory(
            Provider<PlayerConfig> playerConfigProvider,
            Provider<AppModule> dependencyCreatorProvider,
            Provider<SourceProvider> sourceProvider,
            Provider<CastContext> castContextProvider,
            Provider<CastMediaLoader> castMediaLoaderProvider,
            Provider<CastController2> castSourcesMapperProvider) {
        this.playerConfigProvider = playerConfigProvider;
        this.dependencyCreatorProvider = dependencyCreatorProvider;
        this.sourceProvider = sourceProvider;
        this.castContextProvider = castContextProvider;
        this.castMediaLoaderProvider = castMediaLoaderProvider;
        this.castSourcesMapperProvider = castSourcesMapperProvider;
    }

    @Override
    public CastController get() {
        // The providers are read in constructor order on every call and nothing is cached here.
        // Each controller therefore gets whatever its providers return at that moment.
        return newInstance(playerConfigProvider.get(), dependencyCreatorProvider.get(), sourceProvider.get(), castContextProvider.get(), castMediaLoaderProvider.get(), castSourcesMapperProvider.get());
    }

    public static CastControllerFactory create(
            Provider<PlayerConfig> playerConfigProvider,
            Provider<AppModule> dependencyCreatorProvider,
            Provider<SourceProvider> sourceProvider,
            Provider<CastContext> castContextProvider,
            Provider<CastMediaLoader> castMediaLoaderProvider,
            Provider<CastController2> castSourcesMapperProvider) {
        return new CastControllerFactory(playerConfigProvider, dependencyCreatorProvider, sourceProvider, castContextProvider, castMediaLoaderProvider, castSourcesMapperProvider);
    }

    public static CastController newInstance(
            PlayerConfig playerConfig,
            AppModule dependencyCreator,
            SourceProvider sourceProvider,
            CastContext castContext,
            CastMediaLoader castMediaLoader,
            CastController2 castController2) {
        // The castController2 argument goes into the constructor's castSourcesMapper slot.
        return new CastController(playerConfig, dependencyCreator, sourceProvider, castContext, castMediaLoader, castController2);
    }
}
