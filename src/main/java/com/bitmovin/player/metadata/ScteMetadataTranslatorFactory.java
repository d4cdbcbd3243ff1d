/*
 * Holds six providers and resolves all of them on each get(), then passes the results to
 * newInstance, which constructs the translator; create is a static wrapper around the constructor.
 * Nothing is cached, so every get() re-queries each provider and yields a separate translator.
 */
package com.bitmovin.player.metadata;

import com.bitmovin.player.buffer2.Player2;
import com.bitmovin.player.core2.MainScopeProvider;
import com.bitmovin.player.core2.TimedEventScheduler;
import com.bitmovin.player.events.SourceEventEmitter;
import com.bitmovin.player.source3.SourceStore2;
import javax.inject.Provider;

/**
 * Builds a new ScteMetadataTranslator on each get(). It uses the same six dependency types as
 * DashEventStreamMetadataTranslatorFactory, but sourceId comes first.
 */
public final class ScteMetadataTranslatorFactory implements Provider {
    /**
     * Scheduler of MetadataHolder items, handed to the translator as its final argument.
     */
    private final Provider<TimedEventScheduler<MetadataHolder>> metadataScheduler;
    private final Provider<Player2> player;
    private final Provider<MainScopeProvider> mainScopeProvider;
    /**
     * Source id provider; its String result becomes the translator's first constructor argument.
     */
    private final Provider<String> sourceId;
    private final Provider<SourceEventEmitter> sourceEventEmitter;
    private final Provider<SourceStore2> sourceStore;

    /**
     * This argument order is also used by create, get and newInstance; passing sourceId and
     * mainScopeProvider in swapped positions would not compile, because their types differ.
     */
    public ScteMetadataTranslatorFactory(Provider<String> sourceId, Provider<MainScopeProvider> mainScopeProvider, Provider<SourceStore2> sourceStore, Provider<SourceEventEmitter> sourceEventEmitter, Provider<Player2> player, Provider<TimedEventScheduler<MetadataHolder>> metadataScheduler) {
        this.sourceId = sourceId;
        this.mainScopeProvider = mainScopeProvider;
        this.sourceStore = sourceStore;
        this.sourceEventEmitter = sourceEventEmitter;
        this.player = player;
        this.metadataScheduler = metadataScheduler;
    }

    @Override
    public ScteMetadataTranslator get() {
        // Each provider is called once per get(), in constructor order.
        return newInstance(this.sourceId.get(), this.mainScopeProvider.get(), this.sourceStore.get(), this.sourceEventEmitter.get(), this.player.get(), this.metadataScheduler.get());
    }

    public static ScteMetadataTranslatorFactory create(Provider<String> sourceId, Provider<MainScopeProvider> mainScopeProvider, Provider<SourceStore2> sourceStore, Provider<SourceEventEmitter> sourceEventEmitter, Provider<Player2> player, Provider<TimedEventScheduler<MetadataHolder>> metadataScheduler) {
        return new ScteMetadataTranslatorFactory(sourceId, mainScopeProvider, sourceStore, sourceEventEmitter, player, metadataScheduler);
    }

    public static ScteMetadataTranslator newInstance(String sourceId, MainScopeProvider mainScopeProvider, SourceStore2 sourceStore, SourceEventEmitter sourceEventEmitter, Player2 player, TimedEventScheduler<MetadataHolder> metadataScheduler) {
        return new ScteMetadataTranslator(sourceId, mainScopeProvider, sourceStore, sourceEventEmitter, player, metadataScheduler);
    }
}
