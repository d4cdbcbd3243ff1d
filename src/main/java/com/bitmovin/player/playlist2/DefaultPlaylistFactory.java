/*
 * Builds DefaultPlaylist instances for dependency injection. It holds one Provider per constructor
 * argument, and on each get it asks every Provider for a value and passes the values to
 * newInstance in the constructor's order. create wraps a set of Providers in a factory, while
 * newInstance builds a playlist directly from ready values. No Provider is checked for null here.
 * The playlist's own constructor rejects a null store, registry, source provider, loader or local
 * controller, and accepts a null listener or remote controller.
 */
package com.bitmovin.player.playlist2;

import com.bitmovin.player.cast.CastController;
import com.bitmovin.player.source.PlaybackController;
import com.bitmovin.player.source.PlaylistManager;
import com.bitmovin.player.source.PlaylistManager2;
import com.bitmovin.player.source.SourceProvider;
import com.bitmovin.player.source3.PlaybackStore;
import javax.inject.Provider;

public final class DefaultPlaylistFactory implements Provider {
  private final Provider<PlaybackStore> storeProvider;
  private final Provider<PlaylistManager> sourceRegistryProvider;
  private final Provider<SourceProvider> sourceProviderProvider;
  private final Provider<PlaylistManager2> localSourceLoaderProvider;
  private final Provider<CastController> sourceListenerProvider;
  private final Provider<PlaybackController> localPlaybackServiceProvider;
  private final Provider<PlaybackController> remotePlaybackServiceProvider;

  public DefaultPlaylistFactory(
      Provider<PlaybackStore> storeProvider,
      Provider<PlaylistManager> sourceRegistryProvider,
      Provider<SourceProvider> sourceProviderProvider,
      Provider<PlaylistManager2> localSourceLoaderProvider,
      Provider<CastController> sourceListenerProvider,
      Provider<PlaybackController> localPlaybackServiceProvider,
      Provider<PlaybackController> remotePlaybackServiceProvider) {
    this.storeProvider = storeProvider;
    this.sourceRegistryProvider = sourceRegistryProvider;
    this.sourceProviderProvider = sourceProviderProvider;
    this.localSourceLoaderProvider = localSourceLoaderProvider;
    this.sourceListenerProvider = sourceListenerProvider;
    this.localPlaybackServiceProvider = localPlaybackServiceProvider;
    this.remotePlaybackServiceProvider = remotePlaybackServiceProvider;
  }

  /**
   * Each call asks every Provider again and builds a new playlist. Whether two instances share
   * dependencies therefore depends on how the Providers scope their values.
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
   * Static entry point for injection code. It only stores the Providers, so no dependency is
   * resolved until get is called.
   */
  public static DefaultPlaylistFactory create(
      Provider<PlaybackStore> storeProvider,
      Provider<PlaylistManager> sourceRegistryProvider,
      Provider<SourceProvider> sourceProviderProvider,
      Provider<PlaylistManager2> localSourceLoaderProvider,
      Provider<CastController> sourceListenerProvider,
      Provider<PlaybackController> localPlaybackServiceProvider,
      Provider<PlaybackController> remotePlaybackServiceProvider) {
    return new DefaultPlaylistFactory(storeProvider, sourceRegistryProvider, sourceProviderProvider, localSourceLoaderProvider, sourceListenerProvider, localPlaybackServiceProvider, remotePlaybackServiceProvider);
  }

  /**
   * The argument order must match DefaultPlaylist's constructor. The two PlaybackController
   * parameters share a type, so swapping local and remote would still compile.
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
