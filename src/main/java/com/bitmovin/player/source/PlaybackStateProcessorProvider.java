/*
 * Builds PlaybackStateProcessor instances for dependency injection through javax.inject.Provider.
 * The constructor and create keep one provider per constructor argument. get resolves each
 * provider and passes the results to newInstance, which calls the processor constructor directly.
 * Each call to get constructs a new processor, which subscribes to the store's playback state as
 * soon as it is built.
 */
package com.bitmovin.player.source;

import com.bitmovin.player.core2.MainScopeProvider;
import com.bitmovin.player.events.PlayerEventEmitter;
import com.bitmovin.player.source3.PlaybackStore;
import com.bitmovin.player.time.LiveEdgeSeeker;
import com.bitmovin.player.time.TimeService;
import javax.inject.Provider;

public final class PlaybackStateProcessorProvider implements Provider {
    private final Provider<MainScopeProvider> scopeProvider;
    private final Provider<PlaybackStore> storeProvider;
    private final Provider<PlayerEventEmitter> eventEmitterProvider;
    private final Provider<TimeService> localTimeServiceProvider;
    private final Provider<TimeService> castTimeServiceProvider;
    private final Provider<PlaybackController> localPlaybackServiceProvider;
    private final Provider<PlaybackController> castPlaybackServiceProvider;
    private final Provider<LiveEdgeSeeker> playbackTimeTranslatorProvider;

    /**
     * Two providers share each of the types TimeService and PlaybackController, so only position
     * tells them apart. The fourth and sixth arguments are the local time service and controller,
     * the fifth and seventh the cast ones. Swapping them would not fail to compile.
     */
    public PlaybackStateProcessorProvider(Provider<MainScopeProvider> provider, Provider<PlaybackStore> provider2, Provider<PlayerEventEmitter> provider3, Provider<TimeService> provider4, Provider<TimeService> provider5, Provider<PlaybackController> provider6, Provider<PlaybackController> provider7, Provider<LiveEdgeSeeker> provider8) {
        this.scopeProvider = provider;
        this.storeProvider = provider2;
        this.eventEmitterProvider = provider3;
        this.localTimeServiceProvider = provider4;
        this.castTimeServiceProvider = provider5;
        this.localPlaybackServiceProvider = provider6;
        this.castPlaybackServiceProvider = provider7;
        this.playbackTimeTranslatorProvider = provider8;
    }

    @Override
    public PlaybackStateProcessor get() {
        // Resolves the dependencies in the processor's constructor order. The processor checks
        // most of them for null but not the cast time service or the cast controller, which may
        // resolve to null.
        return newInstance(this.scopeProvider.get(), this.storeProvider.get(), this.eventEmitterProvider.get(), this.localTimeServiceProvider.get(), this.castTimeServiceProvider.get(), this.localPlaybackServiceProvider.get(), this.castPlaybackServiceProvider.get(), this.playbackTimeTranslatorProvider.get());
    }

    public static PlaybackStateProcessorProvider create(Provider<MainScopeProvider> provider, Provider<PlaybackStore> provider2, Provider<PlayerEventEmitter> provider3, Provider<TimeService> provider4, Provider<TimeService> provider5, Provider<PlaybackController> provider6, Provider<PlaybackController> provider7, Provider<LiveEdgeSeeker> provider8) {
        return new PlaybackStateProcessorProvider(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8);
    }

    /**
     * Skips the providers for callers that already hold the dependencies; the same argument order
     * applies.
     */
    public static PlaybackStateProcessor newInstance(MainScopeProvider mainScopeProvider, PlaybackStore playbackStore, PlayerEventEmitter playerEventEmitter, TimeService timeService, TimeService timeService2, PlaybackController playbackController, PlaybackController playbackController2, LiveEdgeSeeker liveEdgeSeeker) {
        return new PlaybackStateProcessor(mainScopeProvider, playbackStore, playerEventEmitter, timeService, timeService2, playbackController, playbackController2, liveEdgeSeeker);
    }
}
