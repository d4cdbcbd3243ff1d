/*
 * Creates PlayheadModeHandler instances for injection. The constructor keeps six providers. get()
 * resolves them in constructor order and hands the values to the value-taking create overload,
 * which calls the handler constructor. The provider-taking create overload instead returns a new
 * factory, so the two create methods differ only in whether they receive providers or resolved
 * values.
 */
package com.bitmovin.player.time;

import com.bitmovin.player.buffer2.Player2;
import com.bitmovin.player.core2.MainScopeProvider;
import com.bitmovin.player.events.PlayerEventEmitter;
import com.bitmovin.player.source.SourceProvider;
import com.bitmovin.player.source3.PlaybackStore;
import javax.inject.Provider;

/**
 * Provider that builds a PlayheadModeHandler from six injected dependencies. get() returns that
 * type.
 */
public final class PlayheadModeHandlerFactory implements Provider {
    /**
     * Supplies the MainScopeProvider, the handler's first argument, despite the playback name.
     */
    private final Provider<MainScopeProvider> playbackProvider;
    private final Provider<PlaybackStore> storeProvider;
    private final Provider<PlayerEventEmitter> eventEmitterProvider;
    /**
     * Supplies the SourceProvider, the fourth argument.
     */
    private final Provider<SourceProvider> sourceProviderProvider;
    /**
     * Supplies the Player2 passed fifth to the handler.
     */
    private final Provider<Player2> exoPlayerProvider;
    private final Provider<LiveEdgeSeeker> liveEdgeSeekerProvider;

    /**
     * The class implements the raw Provider type. Through that interface get() returns Object, and
     * only a reference typed as this class sees PlayheadModeHandler.
     */
    @Override
    public PlayheadModeHandler get() {
        // Every call resolves all six providers and creates a new handler.
        return create(playbackProvider.get(), storeProvider.get(), eventEmitterProvider.get(), sourceProviderProvider.get(), exoPlayerProvider.get(), liveEdgeSeekerProvider.get());
    }

    /**
     * Overload resolution picks this create when given Provider arguments and the other one when
     * given resolved values.
     */
    public final static PlayheadModeHandlerFactory create(Provider<MainScopeProvider> playbackProvider, Provider<PlaybackStore> storeProvider, Provider<PlayerEventEmitter> eventEmitterProvider, Provider<SourceProvider> sourceProviderProvider, Provider<Player2> exoPlayerProvider, Provider<LiveEdgeSeeker> liveEdgeSeekerProvider) {
        return new PlayheadModeHandlerFactory(playbackProvider, storeProvider, eventEmitterProvider, sourceProviderProvider, exoPlayerProvider, liveEdgeSeekerProvider);
    }

    /**
     * Argument order must match PlayheadModeHandler's constructor: main scope provider, store,
     * event emitter, source provider, player, live edge seeker.
     */
    public final static PlayheadModeHandler create(MainScopeProvider playbackProvider, PlaybackStore store, PlayerEventEmitter eventEmitter, SourceProvider sourceProvider, Player2 exoPlayer, LiveEdgeSeeker liveEdgeSeeker) {
        // Passes on the six values unchanged. Nothing is checked or converted before construction.
        return new PlayheadModeHandler(playbackProvider, store, eventEmitter, sourceProvider, exoPlayer, liveEdgeSeeker);
    }

    /**
     * Providers are stored unresolved. Nothing is fetched until get() runs.
     */
    public PlayheadModeHandlerFactory(Provider<MainScopeProvider> playbackProvider, Provider<PlaybackStore> storeProvider, Provider<PlayerEventEmitter> eventEmitterProvider, Provider<SourceProvider> sourceProviderProvider, Provider<Player2> exoPlayerProvider, Provider<LiveEdgeSeeker> liveEdgeSeekerProvider) {
        this.playbackProvider = playbackProvider;
        this.storeProvider = storeProvider;
        this.eventEmitterProvider = eventEmitterProvider;
        this.sourceProviderProvider = sourceProviderProvider;
        this.exoPlayerProvider = exoPlayerProvider;
        this.liveEdgeSeekerProvider = liveEdgeSeekerProvider;
    }
}
