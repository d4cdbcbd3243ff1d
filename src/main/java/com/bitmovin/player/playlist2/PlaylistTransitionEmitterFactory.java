/*
 * Builds PlaylistTransitionEmitter instances for dependency injection. It holds one Provider per
 * constructor argument and resolves all of them on each get before passing the values to
 * newInstance.
 */
package com.bitmovin.player.playlist2;

import com.bitmovin.player.buffer2.Player2;
import com.bitmovin.player.events.PlayerEventEmitter;
import com.bitmovin.player.source.SourceProvider;
import com.bitmovin.player.source3.PlaybackStore;
import javax.inject.Provider;

public final class PlaylistTransitionEmitterFactory implements Provider {
  private final Provider<PlaybackStore> storeProvider;
  private final Provider<Player2> exoPlayerProvider;
  private final Provider<PlayerEventEmitter> eventEmitterProvider;
  private final Provider<SourceProvider> sourceProviderProvider;

  public PlaylistTransitionEmitterFactory(
      Provider<PlaybackStore> storeProvider,
      Provider<Player2> exoPlayerProvider,
      Provider<PlayerEventEmitter> eventEmitterProvider,
      Provider<SourceProvider> sourceProviderProvider) {
    this.storeProvider = storeProvider;
    this.exoPlayerProvider = exoPlayerProvider;
    this.eventEmitterProvider = eventEmitterProvider;
    this.sourceProviderProvider = sourceProviderProvider;
  }

  /**
   * Each call creates a new emitter, and that emitter registers a player listener as soon as it is
   * built. Every instance obtained here should later be disposed so the listener is removed.
   */
  @Override
  public PlaylistTransitionEmitter get() {
    return newInstance(
        storeProvider.get(),
        exoPlayerProvider.get(),
        eventEmitterProvider.get(),
        sourceProviderProvider.get());
  }

  /**
   * Only stores the Providers; nothing is resolved until get is called.
   */
  public static PlaylistTransitionEmitterFactory create(
      Provider<PlaybackStore> storeProvider,
      Provider<Player2> exoPlayerProvider,
      Provider<PlayerEventEmitter> eventEmitterProvider,
      Provider<SourceProvider> sourceProviderProvider) {
    return new PlaylistTransitionEmitterFactory(storeProvider, exoPlayerProvider, eventEmitterProvider, sourceProviderProvider);
  }

  /**
   * Builds an emitter from ready values. The emitter's constructor rejects null for any of the
   * four arguments.
   */
  public static PlaylistTransitionEmitter newInstance(
      PlaybackStore store,
      Player2 exoPlayer,
      PlayerEventEmitter eventEmitter,
      SourceProvider sourceProvider) {
    return new PlaylistTransitionEmitter(store, exoPlayer, eventEmitter, sourceProvider);
  }
}
