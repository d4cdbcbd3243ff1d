package com.bitmovin.player.metadata;

import com.bitmovin.player.buffer2.Player2;
import com.bitmovin.player.core2.MainScopeProvider;
import com.bitmovin.player.core2.TimedEventScheduler;
import com.bitmovin.player.events.SourceEventEmitter;
import com.bitmovin.player.source3.SourceStore2;

/**
 * Builds a new ScteMetadataTranslator on each get(). It uses the same six dependency types as
 * SourceFactoryProvider, but sourceId comes first.
 */
public final class PlaylistFactoryProvider implements he.a_2 {
    private final he.a_2<TimedEventScheduler<MetadataHolder>> metadataScheduler;
    private final he.a_2<Player2> player;
    private final he.a_2<MainScopeProvider> mainScopeProvider;
    private final he.a_2<String> sourceId;
    private final he.a_2<SourceEventEmitter> sourceEventEmitter;
    private final he.a_2<SourceStore2> sourceStore;

    /**
     * Keep create and newInstance in this parameter order. Swapping two generic providers of
     * different types stops compilation.
     */
    public PlaylistFactoryProvider(he.a_2<String> sourceId, he.a_2<MainScopeProvider> mainScopeProvider, he.a_2<SourceStore2> sourceStore, he.a_2<SourceEventEmitter> sourceEventEmitter, he.a_2<Player2> player, he.a_2<TimedEventScheduler<MetadataHolder>> metadataScheduler) {
        this.sourceId = sourceId;
        this.mainScopeProvider = mainScopeProvider;
        this.sourceStore = sourceStore;
        this.sourceEventEmitter = sourceEventEmitter;
        this.player = player;
        this.metadataScheduler = metadataScheduler;
    }

    @Override
    public ScteMetadataTranslator get() {
        // Providers are queried only now, once per call, so nothing is cached between calls.
        return newInstance(this.sourceId.get(), this.mainScopeProvider.get(), this.sourceStore.get(), this.sourceEventEmitter.get(), this.player.get(), this.metadataScheduler.get());
    }

    public static PlaylistFactoryProvider create(he.a_2<String> sourceId, he.a_2<MainScopeProvider> mainScopeProvider, he.a_2<SourceStore2> sourceStore, he.a_2<SourceEventEmitter> sourceEventEmitter, he.a_2<Player2> player, he.a_2<TimedEventScheduler<MetadataHolder>> metadataScheduler) {
        return new PlaylistFactoryProvider(sourceId, mainScopeProvider, sourceStore, sourceEventEmitter, player, metadataScheduler);
    }

    /**
     * Hands the arguments straight to the ScteMetadataTranslator constructor in the same order.
     */
    public static ScteMetadataTranslator newInstance(String sourceId, MainScopeProvider mainScopeProvider, SourceStore2 sourceStore, SourceEventEmitter sourceEventEmitter, Player2 player, TimedEventScheduler<MetadataHolder> metadataScheduler) {
        return new ScteMetadataTranslator(sourceId, mainScopeProvider, sourceStore, sourceEventEmitter, player, metadataScheduler);
    }
}
