/*
 * Supplies PlaybackQualityTranslator instances to dependency injection by reading all five of its
 * providers on each get() and passing the results straight to newInstance, which calls the
 * translator's constructor. Whether two translators share a dependency depends only on what each
 * provider returns, since this class keeps nothing but the providers themselves.
 */
package com.bitmovin.player.track;

import com.bitmovin.player.buffer2.Player2;
import com.bitmovin.player.core2.MainScopeProvider;
import com.bitmovin.player.events.PlayerEventEmitter;
import com.bitmovin.player.source.SourceProvider;
import com.bitmovin.player.source3.PlaybackStore;
import javax.inject.Provider;

/**
 * Every get() builds a new PlaybackQualityTranslator from fresh provider reads; nothing is cached
 * here.
 */
public final class PlaybackQualityTranslatorFactory implements Provider<PlaybackQualityTranslator> {
    private final Provider<MainScopeProvider> playbackProvider;
    private final Provider<PlayerEventEmitter> eventEmitterProvider;
    private final Provider<Player2> qualityFactoryProvider;
    private final Provider<PlaybackStore> storeProvider;
    private final Provider<SourceProvider> playerProvider;

    /**
     * The parameter order here (main scope, store, source provider, emitter, player) differs from
     * the order the fields are declared in. Each argument is matched to its field by name, so
     * reordering the fields changes nothing, but any change to this parameter order must be made
     * in create() as well.
     */
    public PlaybackQualityTranslatorFactory(Provider<MainScopeProvider> playbackProvider, Provider<PlaybackStore> storeProvider, Provider<SourceProvider> playerProvider,
            Provider<PlayerEventEmitter> eventEmitterProvider, Provider<Player2> qualityFactoryProvider) {
        this.playbackProvider = playbackProvider;
        this.storeProvider = storeProvider;
        this.playerProvider = playerProvider;
        this.eventEmitterProvider = eventEmitterProvider;
        this.qualityFactoryProvider = qualityFactoryProvider;
    }

    @Override
    public PlaybackQualityTranslator get() {
        // The five providers are read in argument order on every call, so a provider that builds a
        // new object gives each translator its own instance.
        return newInstance(this.playbackProvider.get(), this.storeProvider.get(), this.playerProvider.get(), this.eventEmitterProvider.get(), this.qualityFactoryProvider.get());
    }

    /**
     * Takes the same arguments in the same order as the constructor; the providers are only
     * stored, and none is read until get().
     */
    public static PlaybackQualityTranslatorFactory create(Provider<MainScopeProvider> playbackProvider, Provider<PlaybackStore> storeProvider, Provider<SourceProvider> playerProvider,
            Provider<PlayerEventEmitter> eventEmitterProvider, Provider<Player2> qualityFactoryProvider) {
        return new PlaybackQualityTranslatorFactory(playbackProvider, storeProvider, playerProvider, eventEmitterProvider, qualityFactoryProvider);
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
