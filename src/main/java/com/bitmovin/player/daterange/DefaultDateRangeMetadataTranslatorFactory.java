/*
 * Builds a new DefaultDateRangeMetadataTranslator on every get(). The constructor stores eight
 * providers. get() resolves them and passes the values to the value-taking create(), which calls
 * the translator constructor. Nothing is cached here, so whether two translators share a
 * dependency depends on each provider. The two static create overloads differ only by parameter
 * types: one takes providers and returns a factory, the other takes resolved values and returns a
 * translator.
 */
package com.bitmovin.player.daterange;

import com.bitmovin.player.source3.SourceStore2;
import com.bitmovin.player.core2.MainScopeProvider;
import com.bitmovin.player.core2.TimedEventScheduler;
import com.bitmovin.player.errors.DeficiencyService2;
import com.bitmovin.player.events.SourceEventEmitter;
import com.bitmovin.player.metadata.MetadataHolder;
import com.bitmovin.player.buffer2.Player2;
import javax.inject.Provider;

/**
 * Builds the metadata translator. Its field names do not follow their types, so go by the type of
 * each field.
 */
public final class DefaultDateRangeMetadataTranslatorFactory implements Provider {
    /**
     * A plain String provider, so the graph must bind exactly one String here for this factory to
     * be built.
     */
    private final Provider<String> sourceIdProvider;
    private final Provider<MainScopeProvider> dataSourceFactoryProvider;
    private final Provider<SourceStore2> playerConfigProvider;
    private final Provider<SourceEventEmitter> storeProvider;
    private final Provider<Player2> clockProvider;
    private final Provider<TimedEventScheduler<MetadataHolder>> eventEmitterProvider;
    private final Provider<PlaylistMetadataParser> parserProvider;
    private final Provider<DeficiencyService2> httpClientProvider;

    /**
     * Providers are stored without null checks or resolution. A null provider, or a failing one,
     * shows up only when get() runs.
     */
    public DefaultDateRangeMetadataTranslatorFactory(Provider<String> sourceIdProvider, Provider<MainScopeProvider> dataSourceFactoryProvider, Provider<SourceStore2> playerConfigProvider, Provider<SourceEventEmitter> storeProvider, Provider<Player2> clockProvider, Provider<TimedEventScheduler<MetadataHolder>> eventEmitterProvider, Provider<PlaylistMetadataParser> parserProvider, Provider<DeficiencyService2> httpClientProvider) {
        this.sourceIdProvider = sourceIdProvider;
        this.dataSourceFactoryProvider = dataSourceFactoryProvider;
        this.playerConfigProvider = playerConfigProvider;
        this.storeProvider = storeProvider;
        this.clockProvider = clockProvider;
        this.eventEmitterProvider = eventEmitterProvider;
        this.parserProvider = parserProvider;
        this.httpClientProvider = httpClientProvider;
    }

    @Override
    public DefaultDateRangeMetadataTranslator get() {
        // Providers are resolved left to right in field order. If one throws, the ones after it
        // are never called and no translator is made.
        return DefaultDateRangeMetadataTranslatorFactory.create(this.sourceIdProvider.get(), this.dataSourceFactoryProvider.get(), this.playerConfigProvider.get(), this.storeProvider.get(), this.clockProvider.get(), this.eventEmitterProvider.get(), this.parserProvider.get(), this.httpClientProvider.get());
    }

    /**
     * Takes providers and wraps them in a factory. The overload below takes resolved values, so
     * the parameter types decide which create runs.
     */
    public static DefaultDateRangeMetadataTranslatorFactory create(Provider<String> sourceIdProvider, Provider<MainScopeProvider> dataSourceFactoryProvider, Provider<SourceStore2> playerConfigProvider, Provider<SourceEventEmitter> storeProvider, Provider<Player2> clockProvider, Provider<TimedEventScheduler<MetadataHolder>> eventEmitterProvider, Provider<PlaylistMetadataParser> parserProvider, Provider<DeficiencyService2> httpClientProvider) {
        return new DefaultDateRangeMetadataTranslatorFactory(sourceIdProvider, dataSourceFactoryProvider, playerConfigProvider, storeProvider, clockProvider, eventEmitterProvider, parserProvider, httpClientProvider);
    }

    /**
     * Arguments go to the constructor by position. Reordering parameters here without doing the
     * same in the constructor would bind the wrong dependency.
     */
    public static DefaultDateRangeMetadataTranslator create(String sourceId, MainScopeProvider dataSourceFactory, SourceStore2 playerConfig, SourceEventEmitter store, Player2 clock, TimedEventScheduler<MetadataHolder> eventEmitter, PlaylistMetadataParser parser, DeficiencyService2 httpClient) {
        return new DefaultDateRangeMetadataTranslator(sourceId, dataSourceFactory, playerConfig, store, clock, eventEmitter, parser, httpClient);
    }
}
