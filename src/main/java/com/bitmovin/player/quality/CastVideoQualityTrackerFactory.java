/*
 * Dependency-injection provider that builds a CastVideoQualityTracker from a cast event emitter, a
 * player event emitter and a source provider. get() reads each provider once per call and passes
 * the values to createInstance, so each call yields a new tracker, which registers its listeners
 * in its own constructor.
 */
package com.bitmovin.player.quality;

import com.bitmovin.player.cast.CastEventEmitter;
import com.bitmovin.player.events.PlayerEventEmitter;
import com.bitmovin.player.source.SourceProvider;
import javax.inject.Provider;

public final class CastVideoQualityTrackerFactory implements Provider {
    private final Provider<CastEventEmitter> playbackProvider;
    private final Provider<PlayerEventEmitter> playerProvider;
    private final Provider<SourceProvider> sourceProvider;

    public CastVideoQualityTrackerFactory(Provider<CastEventEmitter> playbackProvider, Provider<PlayerEventEmitter> playerProvider, Provider<SourceProvider> sourceProvider) {
        this.playbackProvider = playbackProvider;
        this.playerProvider = playerProvider;
        this.sourceProvider = sourceProvider;
    }

    @Override
    public CastVideoQualityTracker get() {
        // Values are passed by position in the tracker constructor's order: cast emitter, player
        // emitter, source provider.
        return createInstance(this.playbackProvider.get(), this.playerProvider.get(), this.sourceProvider.get());
    }

    public static CastVideoQualityTrackerFactory createFromProviders(Provider<CastEventEmitter> playbackProvider, Provider<PlayerEventEmitter> playerProvider, Provider<SourceProvider> sourceProvider) {
        return new CastVideoQualityTrackerFactory(playbackProvider, playerProvider, sourceProvider);
    }

    public static CastVideoQualityTracker createInstance(CastEventEmitter playback, PlayerEventEmitter player, SourceProvider sourceProvider) {
        return new CastVideoQualityTracker(playback, player, sourceProvider);
    }
}
