package com.bitmovin.player.track;

import com.bitmovin.player.buffer2.Player2;
import com.bitmovin.player.core2.MainScopeProvider;
import com.bitmovin.player.events.PlayerEventEmitter;
import com.bitmovin.player.source.SourceProvider;
import com.bitmovin.player.source3.PlaybackStore;

/**
 * Every get() builds a new PlaybackQualityTranslator from fresh provider reads; nothing is cached
 * here.
 */
public final class QualityTrackerProvider implements he.a_2<PlaybackQualityTranslator> {
    private final he.a_2<MainScopeProvider> playbackProvider;
    private final he.a_2<PlayerEventEmitter> eventEmitterProvider;
    private final he.a_2<Player2> qualityFactoryProvider;
    private final he.a_2<PlaybackStore> storeProvider;
    private final he.a_2<SourceProvider> playerProvider;

    public QualityTrackerProvider(he.a_2<MainScopeProvider> playbackProvider, he.a_2<PlaybackStore> storeProvider, he.a_2<SourceProvider> playerProvider,
            he.a_2<PlayerEventEmitter> eventEmitterProvider, he.a_2<Player2> qualityFactoryProvider) {
        this.playbackProvider = playbackProvider;
        this.storeProvider = storeProvider;
        this.playerProvider = playerProvider;
        this.eventEmitterProvider = eventEmitterProvider;
        this.qualityFactoryProvider = qualityFactoryProvider;
    }

    @Override
    public PlaybackQualityTranslator get() {
        return newInstance(this.playbackProvider.get(), this.storeProvider.get(), this.playerProvider.get(), this.eventEmitterProvider.get(), this.qualityFactoryProvider.get());
    }

    public static QualityTrackerProvider create(he.a_2<MainScopeProvider> playbackProvider, he.a_2<PlaybackStore> storeProvider, he.a_2<SourceProvider> playerProvider,
            he.a_2<PlayerEventEmitter> eventEmitterProvider, he.a_2<Player2> qualityFactoryProvider) {
        return new QualityTrackerProvider(playbackProvider, storeProvider, playerProvider, eventEmitterProvider, qualityFactoryProvider);
    }

    /**
     * The argument order must match the PlaybackQualityTranslator constructor: main scope, store,
     * source provider, emitter, player. The field names differ from the types they hold, so go by
     * the declared types when changing this order.
     */
    public static PlaybackQualityTranslator newInstance(MainScopeProvider mainScopeProvider, PlaybackStore playbackStore, SourceProvider sourceProvider,
            PlayerEventEmitter playerEventEmitter, Player2 player) {
        return new PlaybackQualityTranslator(mainScopeProvider, playbackStore, sourceProvider, playerEventEmitter, player);
    }
}
