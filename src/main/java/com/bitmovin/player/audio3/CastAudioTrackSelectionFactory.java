package com.bitmovin.player.audio3;

import com.bitmovin.player.cast.CastEventEmitter;
import com.bitmovin.player.events.PlayerEventEmitter;
import com.bitmovin.player.source.SourceProvider;

/**
 * Provider-backed factory. Each get() creates a new CastAudioTrackSelection, which registers its
 * listeners in its constructor.
 */
public final class CastAudioTrackSelectionFactory implements he.a_2<CastAudioTrackSelection> {
  private final he.a_2<CastEventEmitter> playerStoreProvider;
  private final he.a_2<PlayerEventEmitter> playerProvider;
  private final he.a_2<SourceProvider> sourceProvider;

  public CastAudioTrackSelectionFactory(he.a_2<CastEventEmitter> playerStoreProvider, he.a_2<PlayerEventEmitter> playerProvider, he.a_2<SourceProvider> sourceProvider) {
    this.playerStoreProvider = playerStoreProvider;
    this.playerProvider = playerProvider;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public CastAudioTrackSelection get() {
    return create(playerStoreProvider.get(), playerProvider.get(), sourceProvider.get());
  }

  public static CastAudioTrackSelectionFactory createFactory(he.a_2<CastEventEmitter> playerStoreProvider, he.a_2<PlayerEventEmitter> playerProvider, he.a_2<SourceProvider> sourceProvider) {
    return new CastAudioTrackSelectionFactory(playerStoreProvider, playerProvider, sourceProvider);
  }

  /**
   * Builds an instance directly from ready values, without going through providers.
   */
  public static CastAudioTrackSelection create(CastEventEmitter playerStore, PlayerEventEmitter player, SourceProvider sourceProvider) {
    return new CastAudioTrackSelection(playerStore, player, sourceProvider);
  }
}
