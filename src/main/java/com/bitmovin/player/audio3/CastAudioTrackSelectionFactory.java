/*
 * Dependency-injection provider for CastAudioTrackSelection. Each call to get resolves all three
 * providers again and builds a fresh instance, while the static create builds one directly from
 * ready objects. The constructor registers listeners, so every instance from get or create is
 * already listening and its owner must dispose it.
 */
package com.bitmovin.player.audio3;

import com.bitmovin.player.cast.CastEventEmitter;
import com.bitmovin.player.events.PlayerEventEmitter;
import com.bitmovin.player.source.SourceProvider;
import javax.inject.Provider;

public final class CastAudioTrackSelectionFactory implements Provider<CastAudioTrackSelection> {
  private final Provider<CastEventEmitter> playerStoreProvider;
  private final Provider<PlayerEventEmitter> playerProvider;
  private final Provider<SourceProvider> sourceProvider;

  public CastAudioTrackSelectionFactory(Provider<CastEventEmitter> playerStoreProvider, Provider<PlayerEventEmitter> playerProvider, Provider<SourceProvider> sourceProvider) {
    this.playerStoreProvider = playerStoreProvider;
    this.playerProvider = playerProvider;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public CastAudioTrackSelection get() {
    // Arguments follow the constructor's order: cast emitter, player event emitter, source
    // provider.
    return create(playerStoreProvider.get(), playerProvider.get(), sourceProvider.get());
  }

  public static CastAudioTrackSelectionFactory createFactory(Provider<CastEventEmitter> playerStoreProvider, Provider<PlayerEventEmitter> playerProvider, Provider<SourceProvider> sourceProvider) {
    return new CastAudioTrackSelectionFactory(playerStoreProvider, playerProvider, sourceProvider);
  }

  public static CastAudioTrackSelection create(CastEventEmitter playerStore, PlayerEventEmitter player, SourceProvider sourceProvider) {
    return new CastAudioTrackSelection(playerStore, player, sourceProvider);
  }
}
