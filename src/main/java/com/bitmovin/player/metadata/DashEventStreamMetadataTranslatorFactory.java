/*
 * Injection provider that creates a fresh DashEventStreamMetadataTranslator on each get(), passing
 * it the main scope provider, source id, source store, source event emitter, player and a
 * scheduler of MetadataHolder items. The six providers are held unresolved until get() runs, so
 * each call pulls current values from them. create is a static shorthand for the constructor, and
 * newInstance builds the translator from values that are already resolved, which is the path get()
 * takes.
 */
package com.bitmovin.player.metadata;

import com.bitmovin.player.buffer2.Player2;
import com.bitmovin.player.core2.MainScopeProvider;
import com.bitmovin.player.core2.TimedEventScheduler;
import com.bitmovin.player.events.SourceEventEmitter;
import com.bitmovin.player.source3.SourceStore2;
import javax.inject.Provider;

public final class DashEventStreamMetadataTranslatorFactory implements Provider {
    /**
     * Scheduler whose items are MetadataHolder pairs of metadata and a type string; the translator
     * receives it as its last constructor argument.
     */
    private final Provider<TimedEventScheduler<MetadataHolder>> metadataScheduler;
    private final Provider<Player2> player;
    private final Provider<MainScopeProvider> mainScopeProvider;
    /**
     * Supplies the source id as a plain String; it is resolved again on every get().
     */
    private final Provider<String> sourceId;
    private final Provider<SourceEventEmitter> sourceEventEmitter;
    private final Provider<SourceStore2> sourceStore;

    /**
     * mainScopeProvider comes before sourceId here, the reverse of ScteMetadataTranslatorFactory. Keep
     * create and newInstance in this same order.
     */
    public DashEventStreamMetadataTranslatorFactory(Provider<MainScopeProvider> mainScopeProvider, Provider<String> sourceId, Provider<SourceStore2> sourceStore, Provider<SourceEventEmitter> sourceEventEmitter, Provider<Player2> player, Provider<TimedEventScheduler<MetadataHolder>> metadataScheduler) {
        this.mainScopeProvider = mainScopeProvider;
        this.sourceId = sourceId;
        this.sourceStore = sourceStore;
        this.sourceEventEmitter = sourceEventEmitter;
        this.player = player;
        this.metadataScheduler = metadataScheduler;
    }

    @Override
    public DashEventStreamMetadataTranslator get() {
        // All six providers are resolved anew on each call, and every call returns a distinct
        // translator instance.
        return newInstance(this.mainScopeProvider.get(), this.sourceId.get(), this.sourceStore.get(), this.sourceEventEmitter.get(), this.player.get(), this.metadataScheduler.get());
    }

    public static DashEventStreamMetadataTranslatorFactory create(Provider<MainScopeProvider> mainScopeProvider, Provider<String> sourceId, Provider<SourceStore2> sourceStore, Provider<SourceEventEmitter> sourceEventEmitter, Provider<Player2> player, Provider<TimedEventScheduler<MetadataHolder>> metadataScheduler) {
        return new DashEventStreamMetadataTranslatorFactory(mainScopeProvider, sourceId, sourceStore, sourceEventEmitter, player, metadataScheduler);
    }

    public static DashEventStreamMetadataTranslator newInstance(MainScopeProvider mainScopeProvider, String sourceId, SourceStore2 sourceStore, SourceEventEmitter sourceEventEmitter, Player2 player, TimedEventScheduler<MetadataHolder> metadataScheduler) {
        return new DashEventStreamMetadataTranslator(mainScopeProvider, sourceId, sourceStore, sourceEventEmitter, player, metadataScheduler);
    }
}
