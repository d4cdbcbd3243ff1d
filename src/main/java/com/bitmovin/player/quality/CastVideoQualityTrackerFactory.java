package com.bitmovin.player.quality;

import com.bitmovin.player.cast.CastEventEmitter;
import com.bitmovin.player.events.PlayerEventEmitter;
import com.bitmovin.player.source.SourceProvider;

/**
 * Builds a CastVideoQualityTracker. Every get() creates a new tracker that subscribes to cast
 * events in its constructor, so each one must be disposed to drop its listeners.
 */
public final class CastVideoQualityTrackerFactory implements he.a_2 {
    private final he.a_2<CastEventEmitter> playbackProvider;
    private final he.a_2<PlayerEventEmitter> playerProvider;
    private final he.a_2<SourceProvider> sourceProvider;

    public CastVideoQualityTrackerFactory(he.a_2<CastEventEmitter> playbackProvider, he.a_2<PlayerEventEmitter> playerProvider, he.a_2<SourceProvider> sourceProvider) {
        this.playbackProvider = playbackProvider;
        this.playerProvider = playerProvider;
        this.sourceProvider = sourceProvider;
    }

    @Override
    public CastVideoQualityTracker get() {
        return createInstance(this.playbackProvider.get(), this.playerProvider.get(), this.sourceProvider.get());
    }

    public static CastVideoQualityTrackerFactory createFromProviders(he.a_2<CastEventEmitter> playbackProvider, he.a_2<PlayerEventEmitter> playerProvider, he.a_2<SourceProvider> sourceProvider) {
        return new CastVideoQualityTrackerFactory(playbackProvider, playerProvider, sourceProvider);
    }

    public static CastVideoQualityTracker createInstance(CastEventEmitter playback, PlayerEventEmitter player, SourceProvider sourceProvider) {
        return new CastVideoQualityTracker(playback, player, sourceProvider);
    }
}
