/*
 * Dependency-injection provider that builds a VideoQualityTracker from eight injected providers.
 * get() reads each provider once per call and passes the values to createInstance, so each call
 * yields a new tracker. createFromProviders wraps the eight providers in a factory without reading
 * them.
 */
package com.bitmovin.player.quality;

import android.os.Handler;

import com.bitmovin.player.core2.VideoSourceHolder;
import com.bitmovin.player.events.PlayerEventEmitter;
import com.bitmovin.player.buffer2.Player2;
import com.bitmovin.player.source.ConfigService;
import com.bitmovin.player.source.SourceProvider;
import com.bitmovin.player.trackselection.BitmovinTrackSelector;
import javax.inject.Provider;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;

public final class VideoQualityTrackerFactory implements Provider {
    private final Provider<PlayerEventEmitter> playerProvider;
    /**
     * Supplies the video source holder whose size sets the new tracker's initial viewport.
     */
    private final Provider<VideoSourceHolder> parameterProvider;
    private final Provider<SourceProvider> sourceProvider;
    private final Provider<ConfigService> configProvider;
    private final Provider<Player2> exoPlayerProvider;
    /**
     * Supplies the track selector that the tracker installs its selection listener on and writes
     * viewport parameters to.
     */
    private final Provider<BitmovinTrackSelector> filterProvider;
    private final Provider<ExoTrackSelection.Factory> trackInfoProvider;
    private final Provider<Handler> handlerProvider;

    public VideoQualityTrackerFactory(Provider<PlayerEventEmitter> playerProvider, Provider<VideoSourceHolder> parameterProvider, Provider<SourceProvider> sourceProvider, Provider<ConfigService> configProvider, Provider<Player2> exoPlayerProvider, Provider<BitmovinTrackSelector> filterProvider, Provider<ExoTrackSelection.Factory> trackInfoProvider, Provider<Handler> handlerProvider) {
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
        // Values go by position in the tracker constructor's order: event emitter, video source
        // holder, source provider, config service, player, track selector, selection factory,
        // handler.
        return createInstance(this.playerProvider.get(), this.parameterProvider.get(), this.sourceProvider.get(), this.configProvider.get(), this.exoPlayerProvider.get(), this.filterProvider.get(), this.trackInfoProvider.get(), this.handlerProvider.get());
    }

    public static VideoQualityTrackerFactory createFromProviders(Provider<PlayerEventEmitter> playerProvider, Provider<VideoSourceHolder> parameterProvider, Provider<SourceProvider> sourceProvider, Provider<ConfigService> configProvider, Provider<Player2> exoPlayerProvider, Provider<BitmovinTrackSelector> filterProvider, Provider<ExoTrackSelection.Factory> trackInfoProvider, Provider<Handler> handlerProvider) {
        return new VideoQualityTrackerFactory(playerProvider, parameterProvider, sourceProvider, configProvider, exoPlayerProvider, filterProvider, trackInfoProvider, handlerProvider);
    }

    /**
     * Creating a tracker has side effects: its constructor registers the selection listener and
     * sets the viewport size on the track selector.
     */
    public static VideoQualityTracker createInstance(PlayerEventEmitter player, VideoSourceHolder parameter, SourceProvider source, ConfigService config, Player2 exoPlayer, BitmovinTrackSelector filter, ExoTrackSelection.Factory trackInfo, Handler handler) {
        return new VideoQualityTracker(player, parameter, source, config, exoPlayer, filter, trackInfo, handler);
    }
}
