package com.bitmovin.player.playlist2;

import com.bitmovin.player.buffer2.Player2;
import com.bitmovin.player.events.PlayerEventEmitter;
import com.bitmovin.player.source.SourceProvider;
import com.bitmovin.player.source3.PlaybackStore;

/**
 * Each get() builds a new emitter that registers its own player listener, so every instance needs
 * its own dispose().
 */
public final class PlaylistTransitionEmitterFactory implements he.a_2 {
  private final he.a_2<PlaybackStore> storeProvider;
  private final he.a_2<Player2> exoPlayerProvider;
  private final he.a_2<PlayerEventEmitter> eventEmitterProvider;
  private final he.a_2<SourceProvider> sourceProviderProvider;

  public PlaylistTransitionEmitterFactory(
      he.a_2<PlaybackStore> storeProvider,
      he.a_2<Player2> exoPlayerProvider,
      he.a_2<PlayerEventEmitter> eventEmitterProvider,
      he.a_2<SourceProvider> sourceProviderProvider) {
    this.storeProvider = storeProvider;
    this.exoPlayerProvider = exoPlayerProvider;
    this.eventEmitterProvider = eventEmitterProvider;
    this.sourceProviderProvider = sourceProviderProvider;
  }

  @Override
  public PlaylistTransitionEmitter get() {
    return newInstance(
        storeProvider.get(),
        exoPlayerProvider.get(),
        eventEmitterProvider.get(),
        sourceProviderProvider.get());
  }

  /**
   * Only wraps the providers; nothing is resolved until get().
   */
  public static PlaylistTransitionEmitterFactory create(
      he.a_2<PlaybackStore> storeProvider,
      he.a_2<Player2> exoPlayerProvider,
      he.a_2<PlayerEventEmitter> eventEmitterProvider,
      he.a_2<SourceProvider> sourceProviderProvider) {
    return new PlaylistTransitionEmitterFactory(storeProvider, exoPlayerProvider, eventEmitterProvider, sourceProviderProvider);
  }

  /**
   * Constructing the emitter registers it on the given player immediately.
   */
  public static PlaylistTransitionEmitter newInstance(
      PlaybackStore store,
      Player2 exoPlayer,
      PlayerEventEmitter eventEmitter,
      SourceProvider sourceProvider) {
    return new PlaylistTransitionEmitter(store, exoPlayer, eventEmitter, sourceProvider);
  }
}
