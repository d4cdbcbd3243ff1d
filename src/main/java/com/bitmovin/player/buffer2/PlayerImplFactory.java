package com.bitmovin.player.buffer2;

import android.content.Context;
import android.os.Handler;

import com.bitmovin.player.http.ManualBandwidthMeter;
import com.bitmovin.player.periodtracking.ReadingPeriodTrackerProxy;
import com.bitmovin.player.source.ConfigService;
import com.bitmovin.player.source3.PlayerStore2;
import com.bitmovin.player.trackselection.BitmovinTrackSelector;

/**
 * Holds one he.a_2 for each constructor dependency of DefaultBitmovinExoPlayer.
 */
public final class PlayerImplFactory implements he.a_2 {

    private final he.a_2<Context> contextProvider;
    private final he.a_2<Handler> handlerProvider;
    private final he.a_2<PlayerStore2> configProvider;
    private final he.a_2<BitmovinTrackSelector> registryProvider;
    private final he.a_2<BufferLoadControl> playerProvider;
    private final he.a_2<ReadingPeriodTrackerProxy> networkProvider;
    private final he.a_2<ManualBandwidthMeter> subtitleProvider;
    private final he.a_2<ConfigService> sourceProvider;
    /**
     * Field names do not match the types they hold; registryProvider holds BitmovinTrackSelector
     * and networkProvider holds ReadingPeriodTrackerProxy. Go by the type parameters.
     */
    public PlayerImplFactory(he.a_2<Context> contextProvider, he.a_2<Handler> handlerProvider, he.a_2<PlayerStore2> configProvider, he.a_2<BitmovinTrackSelector> registryProvider, he.a_2<BufferLoadControl> playerProvider, he.a_2<ReadingPeriodTrackerProxy> networkProvider, he.a_2<ManualBandwidthMeter> subtitleProvider, he.a_2<ConfigService> sourceProvider) {
        this.contextProvider = contextProvider;
        this.handlerProvider = handlerProvider;
        this.configProvider = configProvider;
        this.registryProvider = registryProvider;
        this.playerProvider = playerProvider;
        this.networkProvider = networkProvider;
        this.subtitleProvider = subtitleProvider;
        this.sourceProvider = sourceProvider;
    }

    @Override
    public DefaultBitmovinExoPlayer get() {
        // Calls get on every dependency each time, and each call returns a new player. The
        // argument order must match newInstance, and since all eight types differ, a swap fails to
        // compile.
        return newInstance(contextProvider.get(), handlerProvider.get(), configProvider.get(), registryProvider.get(), playerProvider.get(), networkProvider.get(), subtitleProvider.get(), sourceProvider.get());
    }

    public static PlayerImplFactory create(he.a_2<Context> contextProvider, he.a_2<Handler> handlerProvider, he.a_2<PlayerStore2> configProvider, he.a_2<BitmovinTrackSelector> registryProvider, he.a_2<BufferLoadControl> playerProvider, he.a_2<ReadingPeriodTrackerProxy> networkProvider, he.a_2<ManualBandwidthMeter> subtitleProvider, he.a_2<ConfigService> sourceProvider) {
        return new PlayerImplFactory(contextProvider,handlerProvider,configProvider,registryProvider,playerProvider,networkProvider,subtitleProvider,sourceProvider);
    }

    /**
     * Builds the player directly from ready instances, without going through any he.a_2.
     */
    public static DefaultBitmovinExoPlayer newInstance(Context context, Handler mainHandler, PlayerStore2 playerConfig, BitmovinTrackSelector trackSelectorRegistry, BufferLoadControl playerWrapper, ReadingPeriodTrackerProxy periodTracker, ManualBandwidthMeter subtitlesLoader, ConfigService configService) {
        return new DefaultBitmovinExoPlayer(context, mainHandler, playerConfig, trackSelectorRegistry, playerWrapper, periodTracker, subtitlesLoader, configService);
    }
}
