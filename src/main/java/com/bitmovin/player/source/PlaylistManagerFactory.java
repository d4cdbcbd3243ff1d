/*
 * javax.inject Provider that builds a new PlaylistManager2 on each get() call. It pulls one value
 * from each of six injected providers and passes them to the manager's constructor in a fixed
 * order: context, player config, source provider, track selector, parameters adjuster, player.
 */
package com.bitmovin.player.source;

import android.content.Context;

import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.buffer2.Player2;
import com.bitmovin.player.trackselection.BitmovinTrackSelector;
import com.bitmovin.player.trackselection.TrackParametersAdjuster;
import javax.inject.Provider;

public final class PlaylistManagerFactory implements Provider {
    private final Provider<Context> contextProvider;
    private final Provider<Player2> exoPlayerProvider;
    private final Provider<PlayerConfig> playerConfigProvider;
    private final Provider<SourceProvider> sourceProviderProvider;
    private final Provider<TrackParametersAdjuster> trackSelectorParameterProvider;
    private final Provider<BitmovinTrackSelector> trackSelectorProvider;

    /**
     * Parameter order here matches the order newInstance and PlaylistManager2 expect; swapping two
     * providers of the same kind would compile unnoticed only if their types matched.
     */
    public PlaylistManagerFactory(Provider<Context> provider, Provider<PlayerConfig> provider2, Provider<SourceProvider> provider3, Provider<BitmovinTrackSelector> provider4, Provider<TrackParametersAdjuster> provider5, Provider<Player2> provider6) {
        this.contextProvider = provider;
        this.playerConfigProvider = provider2;
        this.sourceProviderProvider = provider3;
        this.trackSelectorProvider = provider4;
        this.trackSelectorParameterProvider = provider5;
        this.exoPlayerProvider = provider6;
    }

    public static PlaylistManagerFactory create(Provider<Context> provider, Provider<PlayerConfig> provider2, Provider<SourceProvider> provider3, Provider<BitmovinTrackSelector> provider4, Provider<TrackParametersAdjuster> provider5, Provider<Player2> provider6) {
        return new PlaylistManagerFactory(provider, provider2, provider3, provider4, provider5, provider6);
    }

    /**
     * Direct construction without providers, usable where the dependencies are already resolved.
     */
    public static PlaylistManager2 newInstance(Context context, PlayerConfig playerConfig, SourceProvider sourceProvider, BitmovinTrackSelector bitmovinTrackSelector, TrackParametersAdjuster trackParametersAdjuster, Player2 player2) {
        return new PlaylistManager2(context, playerConfig, sourceProvider, bitmovinTrackSelector, trackParametersAdjuster, player2);
    }

    @Override
    public PlaylistManager2 get() {
        return newInstance(this.contextProvider.get(), this.playerConfigProvider.get(), this.sourceProviderProvider.get(), this.trackSelectorProvider.get(), this.trackSelectorParameterProvider.get(), this.exoPlayerProvider.get());
    }
}
