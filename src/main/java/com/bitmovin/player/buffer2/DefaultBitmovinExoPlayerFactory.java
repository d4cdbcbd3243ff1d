/*
 * Builds a DefaultBitmovinExoPlayer from eight injected Providers, one per constructor argument.
 * create wraps the Providers in a factory, and get pulls one value from each Provider and passes
 * them in order to newInstance, which calls the constructor. Whether get reuses or rebuilds a
 * dependency depends on how each Provider is scoped, because get asks every Provider afresh each
 * time.
 */
package com.bitmovin.player.buffer2;

import android.content.Context;
import android.os.Handler;

import com.bitmovin.player.http.ManualBandwidthMeter;
import com.bitmovin.player.periodtracking.ReadingPeriodTrackerProxy;
import com.bitmovin.player.source.ConfigService;
import com.bitmovin.player.source3.PlayerStore2;
import com.bitmovin.player.trackselection.BitmovinTrackSelector;
import javax.inject.Provider;

/**
 * Holds one Provider for each constructor dependency of DefaultBitmovinExoPlayer.
 */
public final class DefaultBitmovinExoPlayerFactory implements Provider {

    /**
     * Each Provider field is filled once by the constructor and read only in get; field names do
     * not follow the types they supply (for example playerProvider yields the BufferLoadControl).
     */
    private final Provider<Context> contextProvider;
    private final Provider<Handler> handlerProvider;
    private final Provider<PlayerStore2> configProvider;
    private final Provider<BitmovinTrackSelector> registryProvider;
    private final Provider<BufferLoadControl> playerProvider;
    private final Provider<ReadingPeriodTrackerProxy> networkProvider;
    private final Provider<ManualBandwidthMeter> subtitleProvider;
    private final Provider<ConfigService> sourceProvider;
    /**
     * Parameter order here, in create and in newInstance is the same, and get relies on it to put
     * each value in the right constructor slot.
     */
    public DefaultBitmovinExoPlayerFactory(Provider<Context> contextProvider, Provider<Handler> handlerProvider, Provider<PlayerStore2> configProvider, Provider<BitmovinTrackSelector> registryProvider, Provider<BufferLoadControl> playerProvider, Provider<ReadingPeriodTrackerProxy> networkProvider, Provider<ManualBandwidthMeter> subtitleProvider, Provider<ConfigService> sourceProvider) {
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
        // Calls all eight Providers in field order on every call, so each get can trigger new
        // object creation in any Provider that does not cache.
        return newInstance(contextProvider.get(), handlerProvider.get(), configProvider.get(), registryProvider.get(), playerProvider.get(), networkProvider.get(), subtitleProvider.get(), sourceProvider.get());
    }

    /**
     * Static entry point equivalent to the constructor, letting generated wiring code build the
     * factory without naming the constructor.
     */
    public static DefaultBitmovinExoPlayerFactory create(Provider<Context> contextProvider, Provider<Handler> handlerProvider, Provider<PlayerStore2> configProvider, Provider<BitmovinTrackSelector> registryProvider, Provider<BufferLoadControl> playerProvider, Provider<ReadingPeriodTrackerProxy> networkProvider, Provider<ManualBandwidthMeter> subtitleProvider, Provider<ConfigService> sourceProvider) {
        return new DefaultBitmovinExoPlayerFactory(contextProvider,handlerProvider,configProvider,registryProvider,playerProvider,networkProvider,subtitleProvider,sourceProvider);
    }

    /**
     * Builds the player directly from ready instances, without going through any Provider.
     */
    public static DefaultBitmovinExoPlayer newInstance(Context context, Handler mainHandler, PlayerStore2 playerConfig, BitmovinTrackSelector trackSelectorRegistry, BufferLoadControl playerWrapper, ReadingPeriodTrackerProxy periodTracker, ManualBandwidthMeter subtitlesLoader, ConfigService configService) {
        // Argument order must match the DefaultBitmovinExoPlayer constructor, since several
        // arguments are only told apart by type.
        return new DefaultBitmovinExoPlayer(context, mainHandler, playerConfig, trackSelectorRegistry, playerWrapper, periodTracker, subtitlesLoader, configService);
    }
}
