package com.bitmovin.player.playlist2;

import bc.o_2;

import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.buffer2.MediaItemUtils;
import com.bitmovin.player.buffer2.Player2;
import com.bitmovin.player.events.PlayerEventEmitter;
import com.bitmovin.player.source.PlayerSource;
import com.bitmovin.player.source.SourceProvider;
import com.bitmovin.player.source3.PlaybackStore;
import com.bitmovin.player.source3.PlayerAction;

import da.j0_2;
import da.l0_2;
import da.m_2;
import da.n1_2;
import da.o1_2;
import da.u0_2;
import da.w0_2;
import da.x0_2;

import gb.s0_2;

import java.util.List;

/**
 * Tracks the active source and emits a playlist transition event when it changes.
 */
public final class PlaylistTransitionEmitter implements PlaylistTransitionListener {
  private final PlaybackStore store;
  private final Player2 exoPlayer;
  private final PlayerEventEmitter eventEmitter;
  private final SourceProvider sourceProvider;
  private final x0_2.e_2 playerListener;

  /**
   * The player listener is registered here, so dispose() must be called to unregister it.
   */
  public PlaylistTransitionEmitter(
      PlaybackStore store,
      Player2 exoPlayer,
      PlayerEventEmitter eventEmitter,
      SourceProvider sourceProvider) {
    o6.a_2.e(store, "store");
    o6.a_2.e(exoPlayer, "exoPlayer");
    o6.a_2.e(eventEmitter, "eventEmitter");
    o6.a_2.e(sourceProvider, "sourceProvider");
    this.store = store;
    this.exoPlayer = exoPlayer;
    this.eventEmitter = eventEmitter;
    this.sourceProvider = sourceProvider;
    // Only onMediaItemTransition does work; every other callback is intentionally empty.
    this.playerListener =
        new x0_2.e_2() {
          @Override
          public void onMediaItemTransition(j0_2 mediaItem, int reason) {
            // The previous ID is read from the store before updateCurrentSource overwrites it. A
            // null media item gives a null current ID, which changes nothing.
            handleSourceChange(
                (String) store.getPlaylistState().getActiveSourceId().getValue(),
                mediaItem == null ? null : MediaItemUtils.getSourceId(mediaItem));
          }

          public void onAudioAttributesChanged(fa.d_2 audioAttributes) {}

          public void onAudioSessionIdChanged(int audioSessionId) {}

          @Override
          public void onAvailableCommandsChanged(x0_2.b_2 availableCommands) {}

          @Override
          public void onCues(List<rb.a_2> cues) {}

          @Override
          public void onDeviceInfoChanged(m_2 deviceInfo) {}

          @Override
          public void onDeviceVolumeChanged(int volume, boolean muted) {}

          @Override
          public void onEvents(x0_2 player, x0_2.d_2 events) {}

          @Override
          public void onIsLoadingChanged(boolean isLoading) {}

          @Override
          public void onIsPlayingChanged(boolean isPlaying) {}

          @Override
          @Deprecated
          public void onLoadingChanged(boolean isLoading) {}

          public void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {}

          @Override
          public void onMediaMetadataChanged(l0_2 mediaMetadata) {}

          @Override
          public void onMetadata(wa.a_2 metadata) {}

          @Override
          public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {}

          @Override
          public void onPlaybackParametersChanged(w0_2 playbackParameters) {}

          @Override
          public void onPlaybackStateChanged(int playbackState) {}

          @Override
          public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {}

          @Override
          public void onPlayerError(u0_2 error) {}

          @Override
          public void onPlayerErrorChanged(u0_2 error) {}

          @Override
          @Deprecated
          public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {}

          public void onPlaylistMetadataChanged(l0_2 mediaMetadata) {}

          @Override
          @Deprecated
          public void onPositionDiscontinuity(int reason) {}

          @Override
          public void onPositionDiscontinuity(x0_2.f_2 oldPosition, x0_2.f_2 newPosition, int reason) {}

          @Override
          public void onRenderedFirstFrame() {}

          public void onRepeatModeChanged(int repeatMode) {}

          public void onSeekBackIncrementChanged(long seekBackIncrementMs) {}

          public void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {}

          @Override
          @Deprecated
          public void onSeekProcessed() {}

          public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {}

          @Override
          public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {}

          @Override
          public void onSurfaceSizeChanged(int width, int height) {}

          @Override
          public void onTimelineChanged(n1_2 timeline, int reason) {}

          public void onTrackSelectionParametersChanged(o_2 parameters) {}

          @Override
          @Deprecated
          public void onTracksChanged(s0_2 trackGroups, bc.m_2 trackSelections) {}

          @Override
          public void onTracksInfoChanged(o1_2 tracksInfo) {}

          @Override
          public void onVideoSizeChanged(gc.o_2 videoSize) {}

          @Override
          public void onVolumeChanged(float volume) {}
        };

    exoPlayer.addListener(playerListener);
  }

  /**
   * A null current ID leaves the store untouched and emits nothing. Otherwise the store is always
   * updated first. An event follows only when a previous ID exists and differs. Example: "a" to
   * "b" stores "b" and emits a→b; null to "b" stores "b" silently; "b" to "b" emits nothing.
   */
  private final void updateCurrentSource(String previousSourceId, String currentSourceId) {
    if (currentSourceId == null) {
      return;
    }
    store.dispatch(new PlayerAction.SetActiveSourceId(currentSourceId));
    if (previousSourceId != null && !o6.a_2.a(previousSourceId, currentSourceId)) {
      emitPlaylistTransition(previousSourceId, currentSourceId);
    }
  }

  private final void handleSourceChange(String previousSourceId, String currentSourceId) {
    updateCurrentSource(previousSourceId, currentSourceId);
  }

  @Override
  public void dispose() {
    // Removes the same listener instance that the constructor added.
    exoPlayer.removeListener(playerListener);
  }

  @Override
  public void onPlaylistTransition(PlayerSource from, PlayerSource to) {
    // The active ID in the store takes precedence; `from` is used only when the store has none.
    String currentSourceId = (String) store.getPlaylistState().getActiveSourceId().getValue();
    if (currentSourceId == null) {
      if (from == null) {
        currentSourceId = null;
      } else {
        currentSourceId = from.getId();
      }
    }
    // A null `to` gives a null current ID, so the call changes nothing.
    updateCurrentSource(currentSourceId, to != null ? to.getId() : null);
  }

  /**
   * Both IDs must still resolve through sourceProvider; if either does not, no event is emitted,
   * although the store was already updated.
   */
  private final void emitPlaylistTransition(String fromId, String toId) {
    PlayerSource previousSource = sourceProvider.getNextSourceById(fromId);
    if (previousSource == null) {
      return;
    }
    PlayerSource nextSource = sourceProvider.getNextSourceById(toId);
    if (nextSource == null) {
      return;
    }
    eventEmitter.emit(new PlayerEvent.PlaylistTransition(previousSource, nextSource));
  }
}
