package com.bitmovin.player.playlist2;

import com.bitmovin.player.cast.CastController;
import com.bitmovin.player.source.PlaybackController;
import com.bitmovin.player.source.PlaylistManager;
import com.bitmovin.player.source.PlaylistManager2;
import com.bitmovin.player.source.SourceProvider;
import com.bitmovin.player.source3.PlaybackStore;

/**
 * Holds providers, not instances, so nothing is resolved until get() is called.
 */
public final class DefaultPlaylistFactory implements he.a_2 {
  private final he.a_2<PlaybackStore> storeProvider;
  private final he.a_2<PlaylistManager> sourceRegistryProvider;
  private final he.a_2<SourceProvider> sourceProviderProvider;
  private final he.a_2<PlaylistManager2> localSourceLoaderProvider;
  private final he.a_2<CastController> sourceListenerProvider;
  private final he.a_2<PlaybackController> localPlaybackServiceProvider;
  private final he.a_2<PlaybackController> remotePlaybackServiceProvider;

  public DefaultPlaylistFactory(
      he.a_2<PlaybackStore> storeProvider,
      he.a_2<PlaylistManager> sourceRegistryProvider,
      he.a_2<SourceProvider> sourceProviderProvider,
      he.a_2<PlaylistManager2> localSourceLoaderProvider,
      he.a_2<CastController> sourceListenerProvider,
      he.a_2<PlaybackController> localPlaybackServiceProvider,
      he.a_2<PlaybackController> remotePlaybackServiceProvider) {
    this.storeProvider = storeProvider;
    this.sourceRegistryProvider = sourceRegistryProvider;
    this.sourceProviderProvider = sourceProviderProvider;
    this.localSourceLoaderProvider = localSourceLoaderProvider;
    this.sourceListenerProvider = sourceListenerProvider;
    this.localPlaybackServiceProvider = localPlaybackServiceProvider;
    this.remotePlaybackServiceProvider = remotePlaybackServiceProvider;
  }

  /**
   * Each call resolves all seven providers again and builds a new playlist; nothing is cached
   * between calls.
   */
  @Override
  public DefaultPlaylist get() {
    return newInstance(
        storeProvider.get(),
        sourceRegistryProvider.get(),
        sourceProviderProvider.get(),
        localSourceLoaderProvider.get(),
        sourceListenerProvider.get(),
        localPlaybackServiceProvider.get(),
        remotePlaybackServiceProvider.get());
  }

  /**
   * Only wraps the providers; no dependency is resolved here.
   */
  public static DefaultPlaylistFactory create(
      he.a_2<PlaybackStore> storeProvider,
      he.a_2<PlaylistManager> sourceRegistryProvider,
      he.a_2<SourceProvider> sourceProviderProvider,
      he.a_2<PlaylistManager2> localSourceLoaderProvider,
      he.a_2<CastController> sourceListenerProvider,
      he.a_2<PlaybackController> localPlaybackServiceProvider,
      he.a_2<PlaybackController> remotePlaybackServiceProvider) {
    return new DefaultPlaylistFactory(storeProvider, sourceRegistryProvider, sourceProviderProvider, localSourceLoaderProvider, sourceListenerProvider, localPlaybackServiceProvider, remotePlaybackServiceProvider);
  }

  /**
   * Builds directly from resolved dependencies. The cast controller and the remote service may be
   * null, because DefaultPlaylist accepts both as null.
   */
  public static DefaultPlaylist newInstance(
      PlaybackStore store,
      PlaylistManager sourceRegistry,
      SourceProvider sourceProvider,
      PlaylistManager2 localSourceLoader,
      CastController sourceListener,
      PlaybackController localPlaybackService,
      PlaybackController remotePlaybackService) {
    return new DefaultPlaylist(store, sourceRegistry, sourceProvider, localSourceLoader, sourceListener, localPlaybackService, remotePlaybackService);
  }
}
