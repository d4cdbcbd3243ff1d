package com.bitmovin.player.quality;

import android.os.Handler;

import com.bitmovin.player.core2.VideoSourceHolder;
import com.bitmovin.player.events.PlayerEventEmitter;
import com.bitmovin.player.buffer2.Player2;
import com.bitmovin.player.source.ConfigService;
import com.bitmovin.player.source.SourceProvider;
import com.bitmovin.player.trackselection.BitmovinTrackSelector;

/**
 * Builds a VideoQualityTracker from eight providers. Each get() reads every provider again and
 * constructs a new tracker, which attaches its track adjuster in its own constructor.
 */
public final class VideoQualityTrackerFactory implements he.a_2 {
    private final he.a_2<PlayerEventEmitter> playerProvider;
    private final he.a_2<VideoSourceHolder> parameterProvider;
    private final he.a_2<SourceProvider> sourceProvider;
    private final he.a_2<ConfigService> configProvider;
    private final he.a_2<Player2> exoPlayerProvider;
    private final he.a_2<BitmovinTrackSelector> filterProvider;
    private final he.a_2<bc.i_2.b_2> trackInfoProvider;
    private final he.a_2<Handler> handlerProvider;

    public VideoQualityTrackerFactory(he.a_2<PlayerEventEmitter> playerProvider, he.a_2<VideoSourceHolder> parameterProvider, he.a_2<SourceProvider> sourceProvider, he.a_2<ConfigService> configProvider, he.a_2<Player2> exoPlayerProvider, he.a_2<BitmovinTrackSelector> filterProvider, he.a_2<bc.i_2.b_2> trackInfoProvider, he.a_2<Handler> handlerProvider) {
        this.playerProvider = playerProvider;
        this.parameterProvider = parameterProvider;
        this.sourceProvider = sourceProvider;
        this.configProvider = configProvider;
        this.exoPlayerProvider = exoPlayerProvider;
        this.filterProvider = filterProvider;
        this.trackInfoProvider = trackInfoProvider;
        this.handlerProvider = handlerProvider;
    }

    @Override
    public VideoQualityTracker get() {
        // The provider order must match the tracker constructor: event emitter, size holder,
        // source provider, config, player, track selector, selection factory, handler.
        return createInstance(this.playerProvider.get(), this.parameterProvider.get(), this.sourceProvider.get(), this.configProvider.get(), this.exoPlayerProvider.get(), this.filterProvider.get(), this.trackInfoProvider.get(), this.handlerProvider.get());
    }

    public static VideoQualityTrackerFactory createFromProviders(he.a_2<PlayerEventEmitter> playerProvider, he.a_2<VideoSourceHolder> parameterProvider, he.a_2<SourceProvider> sourceProvider, he.a_2<ConfigService> configProvider, he.a_2<Player2> exoPlayerProvider, he.a_2<BitmovinTrackSelector> filterProvider, he.a_2<bc.i_2.b_2> trackInfoProvider, he.a_2<Handler> handlerProvider) {
        return new VideoQualityTrackerFactory(playerProvider, parameterProvider, sourceProvider, configProvider, exoPlayerProvider, filterProvider, trackInfoProvider, handlerProvider);
    }

    /**
     * This is the direct construction path when all eight dependencies are already at hand.
     */
    public static VideoQualityTracker createInstance(PlayerEventEmitter player, VideoSourceHolder parameter, SourceProvider source, ConfigService config, Player2 exoPlayer, BitmovinTrackSelector filter, bc.i_2.b_2 trackInfo, Handler handler) {
        return new VideoQualityTracker(player, parameter, source, config, exoPlayer, filter, trackInfo, handler);
    }
}
