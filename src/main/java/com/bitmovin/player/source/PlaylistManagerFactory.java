package com.bitmovin.player.source;

import android.content.Context;

import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.buffer2.Player2;
import com.bitmovin.player.trackselection.BitmovinTrackSelector;
import com.bitmovin.player.trackselection.TrackParametersAdjuster;

/**
 * Each get() builds a new PlaylistManager2. It asks every provider for its dependency anew, so
 * nothing is shared between calls unless a provider shares it.
 */
public final class PlaylistManagerFactory implements he.a_2 {
    private final he.a_2<Context> contextProvider;
    private final he.a_2<Player2> exoPlayerProvider;
    private final he.a_2<PlayerConfig> playerConfigProvider;
    private final he.a_2<SourceProvider> sourceProviderProvider;
    private final he.a_2<TrackParametersAdjuster> trackSelectorParameterProvider;
    private final he.a_2<BitmovinTrackSelector> trackSelectorProvider;

    /**
     * The parameters are positional: context, player config, source provider, track selector,
     * parameter adjuster, player. The fields and newInstance rely on this same order.
     */
    public PlaylistManagerFactory(he.a_2<Context> provider, he.a_2<PlayerConfig> provider2, he.a_2<SourceProvider> provider3, he.a_2<BitmovinTrackSelector> provider4, he.a_2<TrackParametersAdjuster> provider5, he.a_2<Player2> provider6) {
        this.contextProvider = provider;
        this.playerConfigProvider = provider2;
        this.sourceProviderProvider = provider3;
        this.trackSelectorProvider = provider4;
        this.trackSelectorParameterProvider = provider5;
        this.exoPlayerProvider = provider6;
    }

    public static PlaylistManagerFactory create(he.a_2<Context> provider, he.a_2<PlayerConfig> provider2, he.a_2<SourceProvider> provider3, he.a_2<BitmovinTrackSelector> provider4, he.a_2<TrackParametersAdjuster> provider5, he.a_2<Player2> provider6) {
        return new PlaylistManagerFactory(provider, provider2, provider3, provider4, provider5, provider6);
    }

    public static PlaylistManager2 newInstance(Context context, PlayerConfig playerConfig, SourceProvider sourceProvider, BitmovinTrackSelector bitmovinTrackSelector, TrackParametersAdjuster trackParametersAdjuster, Player2 player2) {
        return new PlaylistManager2(context, playerConfig, sourceProvider, bitmovinTrackSelector, trackParametersAdjuster, player2);
    }

    @Override
    public PlaylistManager2 get() {
        // The argument order must match the PlaylistManager2 constructor.
        return newInstance(this.contextProvider.get(), this.playerConfigProvider.get(), this.sourceProviderProvider.get(), this.trackSelectorProvider.get(), this.trackSelectorParameterProvider.get(), this.exoPlayerProvider.get());
    }
}
