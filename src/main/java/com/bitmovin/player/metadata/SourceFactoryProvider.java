package com.bitmovin.player.metadata;

import com.bitmovin.player.buffer2.Player2;
import com.bitmovin.player.core2.MainScopeProvider;
import com.bitmovin.player.core2.TimedEventScheduler;
import com.bitmovin.player.events.SourceEventEmitter;
import com.bitmovin.player.source3.SourceStore2;

/**
 * Builds a new DashEventStreamMetadataTranslator on each get(). None of the six dependencies is
 * fetched before that call.
 */
public final class SourceFactoryProvider implements he.a_2 {
    private final he.a_2<TimedEventScheduler<MetadataHolder>> metadataScheduler;
    private final he.a_2<Player2> player;
    private final he.a_2<MainScopeProvider> mainScopeProvider;
    private final he.a_2<String> sourceId;
    private final he.a_2<SourceEventEmitter> sourceEventEmitter;
    private final he.a_2<SourceStore2> sourceStore;

    /**
     * mainScopeProvider comes before sourceId here, the reverse of PlaylistFactoryProvider. Keep
     * create and newInstance in this same order.
     */
    public SourceFactoryProvider(he.a_2<MainScopeProvider> mainScopeProvider, he.a_2<String> sourceId, he.a_2<SourceStore2> sourceStore, he.a_2<SourceEventEmitter> sourceEventEmitter, he.a_2<Player2> player, he.a_2<TimedEventScheduler<MetadataHolder>> metadataScheduler) {
        this.mainScopeProvider = mainScopeProvider;
        this.sourceId = sourceId;
        this.sourceStore = sourceStore;
        this.sourceEventEmitter = sourceEventEmitter;
        this.player = player;
        this.metadataScheduler = metadataScheduler;
    }

    @Override
    public DashEventStreamMetadataTranslator get() {
        // Every provider is queried once per call. If a provider returns new objects, each
        // translator gets its own.
        return newInstance(this.mainScopeProvider.get(), this.sourceId.get(), this.sourceStore.get(), this.sourceEventEmitter.get(), this.player.get(), this.metadataScheduler.get());
    }

    public static SourceFactoryProvider create(he.a_2<MainScopeProvider> mainScopeProvider, he.a_2<String> sourceId, he.a_2<SourceStore2> sourceStore, he.a_2<SourceEventEmitter> sourceEventEmitter, he.a_2<Player2> player, he.a_2<TimedEventScheduler<MetadataHolder>> metadataScheduler) {
        return new SourceFactoryProvider(mainScopeProvider, sourceId, sourceStore, sourceEventEmitter, player, metadataScheduler);
    }

    /**
     * Hands the arguments straight to the translator constructor in the same order.
     */
    public static DashEventStreamMetadataTranslator newInstance(MainScopeProvider mainScopeProvider, String sourceId, SourceStore2 sourceStore, SourceEventEmitter sourceEventEmitter, Player2 player, TimedEventScheduler<MetadataHolder> metadataScheduler) {
        return new DashEventStreamMetadataTranslator(mainScopeProvider, sourceId, sourceStore, sourceEventEmitter, player, metadataScheduler);
    }
}
