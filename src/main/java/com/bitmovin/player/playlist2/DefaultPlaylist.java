/*
 * Changes a playlist by keeping three parts in step: each insert or removal updates the source
 * registry, the local source loader and, if one is present, the listener's queue, all at the same
 * index. Indexes are checked against the current list from sourceProvider, and requests that are
 * out of range are dropped without notice. Seeks go to the remote playback controller while the
 * store reports a Connected state, and to the local one otherwise.
 */
package com.bitmovin.player.playlist2;

import com.bitmovin.player.api.source.Source;
import com.bitmovin.player.cast.CastController;
import com.bitmovin.player.common.ConnectionState;
import com.bitmovin.player.source.PlaybackController;
import com.bitmovin.player.source.PlaylistManager;
import com.bitmovin.player.source.PlaylistManager2;
import com.bitmovin.player.source.PlayerSource;
import com.bitmovin.player.source.SourceProvider;
import com.bitmovin.player.source3.PlaybackStore;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

/**
 * Playlist implementation that keeps the source registry, the local source loader and the
 * optional source listener in sync, and routes seeks to the local or remote playback service.
 */
public final class DefaultPlaylist implements Playlist2 {
  private final PlaybackStore store;
  private final PlaylistManager sourceRegistry;
  private final SourceProvider sourceProvider;
  private final PlaylistManager2 localSourceLoader;
  /**
   * This field may be null, and so may remotePlaybackService. The constructor checks neither, and
   * every use of them guards against null.
   */
  private final CastController sourceListener;
  private final PlaybackController localPlaybackService;
  private final PlaybackController remotePlaybackService;

  public DefaultPlaylist(
      PlaybackStore store,
      PlaylistManager sourceRegistry,
      SourceProvider sourceProvider,
      PlaylistManager2 localSourceLoader,
      CastController sourceListener,
      PlaybackController localPlaybackService,
      PlaybackController remotePlaybackService) {
    Intrinsics.checkNotNullParameter(store, "store");
    Intrinsics.checkNotNullParameter(sourceRegistry, "sourceRegistry");
    Intrinsics.checkNotNullParameter(sourceProvider, "sourceProvider");
    Intrinsics.checkNotNullParameter(localSourceLoader, "localSourceLoader");
    Intrinsics.checkNotNullParameter(localPlaybackService, "localPlaybackService");
    this.store = store;
    this.sourceRegistry = sourceRegistry;
    this.sourceProvider = sourceProvider;
    this.localSourceLoader = localSourceLoader;
    this.sourceListener = sourceListener;
    this.localPlaybackService = localPlaybackService;
    this.remotePlaybackService = remotePlaybackService;
  }

  /**
   * Returns early for an active source, so the source currently in use is never dropped this way.
   * Otherwise it updates the registry and the loader, then the listener queue, using the caller's
   * index.
   */
  private void unloadSource(Source source, int index) {
    if (source.isActive()) {
      return;
    }
    sourceRegistry.addItem((PlayerSource) source);
    localSourceLoader.removeSourceAt((PlayerSource) source, index);
    if (sourceListener != null) {
      sourceListener.removeQueueItem(source);
    }
  }

  @Override
  public void add(Source source) {
    Intrinsics.checkNotNullParameter(source, "source");
    // Appends at the end. With three sources the last index is 2, so the new source goes to index
    // 3. On an empty list the index is 0, but add(source, index) then returns without any change.
    add(source, CollectionsKt.getLastIndex(sourceProvider.getSources()) + 1);
  }

  @Override
  public List<PlayerSource> getSources() {
    return sourceProvider.getSources();
  }

  @Override
  public void remove(Source source) {
    Intrinsics.checkNotNullParameter(source, "source");
    List<PlayerSource> sources = sourceProvider.getSources();
    Intrinsics.checkNotNullParameter(sources, "<this>");
    // indexOf finds the first equal entry, so when a source appears more than once only the first
    // copy is removed.
    Integer number = sources.indexOf(source);
    // -1 means the source is not part of the playlist
    if ((number.intValue() == -1 ? 1 : 0) != 0) {
      number = null;
    }
    if (number != null) {
      unloadSource(source, number.intValue());
    }
  }

  @Override
  public void seek(Source source, double position) {
    Intrinsics.checkNotNullParameter(source, "source");
    // When connected and no remote controller was given, the seek is dropped rather than passed to
    // local playback.
    if (store.getPlayerState().getConnectionState().getValue() == ConnectionState.Connected) {
      PlaybackController remotePlaybackService = this.remotePlaybackService;
      if (remotePlaybackService != null) {
        remotePlaybackService.seekSource((PlayerSource) source, position);
      }
    } else {
      localPlaybackService.seekSource((PlayerSource) source, position);
    }
  }

  @Override
  public void add(Source source, int index) {
    Intrinsics.checkNotNullParameter(source, "source");
    PlayerSource playerSource = (PlayerSource) source;
    // An empty playlist accepts no inserts at all.
    if (sourceProvider.getSources().isEmpty()) {
      return;
    }
    // Valid indexes run from 0 to size inclusive, and inserting at size appends. With two sources,
    // 0, 1 and 2 are accepted and 3 is ignored.
    if (index >= 0 && index <= CollectionsKt.getLastIndex(sourceProvider.getSources()) + 1) {
      sourceRegistry.insertItem(playerSource, index);
      localSourceLoader.addSourceAt(playerSource, index);

      if (sourceListener != null) {
        sourceListener.insertQueueItem(playerSource, index);
      }
    }
  }

  @Override
  public void remove(int index) {
    // Only existing positions, 0 to size minus one, qualify. On an empty list the last index is
    // -1, so nothing is removed.
    if (index >= 0 && index <= CollectionsKt.getLastIndex(sourceProvider.getSources())) {
      unloadSource(sourceProvider.getSources().get(index), index);
    }
  }
}
