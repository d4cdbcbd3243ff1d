/*
 * Keeps the store's active source id in step with the player and emits a PlaylistTransition event
 * when that id changes. Changes arrive on two paths: the player listener registered in the
 * constructor reports media item transitions, and onPlaylistTransition can be called directly with
 * source objects. Both paths reduce to a previous and a current id and meet in
 * updateCurrentSource. That method writes the new id to the store first and then, if the id really
 * changed, looks up both sources and emits the event. The listener stays registered from
 * construction until dispose is called.
 */
package com.bitmovin.player.playlist2;


import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.video.VideoSize;
import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.buffer2.MediaItemUtils;
import com.bitmovin.player.buffer2.Player2;
import com.bitmovin.player.events.PlayerEventEmitter;
import com.bitmovin.player.source.PlayerSource;
import com.bitmovin.player.source.SourceProvider;
import com.bitmovin.player.source3.PlaybackStore;
import com.bitmovin.player.source3.PlayerAction;



import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;

/**
 * Tracks the active source and emits a playlist transition event when it changes.
 */
public final class PlaylistTransitionEmitter implements PlaylistTransitionListener {
  private final PlaybackStore store;
  private final Player2 exoPlayer;
  private final PlayerEventEmitter eventEmitter;
  private final SourceProvider sourceProvider;
  /**
   * Kept in a field so that dispose can remove the same listener object the constructor added.
   */
  private final Player.Listener playerListener;

  public PlaylistTransitionEmitter(
      PlaybackStore store,
      Player2 exoPlayer,
      PlayerEventEmitter eventEmitter,
      SourceProvider sourceProvider) {
    Intrinsics.checkNotNullParameter(store, "store");
    Intrinsics.checkNotNullParameter(exoPlayer, "exoPlayer");
    Intrinsics.checkNotNullParameter(eventEmitter, "eventEmitter");
    Intrinsics.checkNotNullParameter(sourceProvider, "sourceProvider");
    this.store = store;
    this.exoPlayer = exoPlayer;
    this.eventEmitter = eventEmitter;
    this.sourceProvider = sourceProvider;
    this.playerListener =
        new Player.Listener() {
          @Override
          public void onMediaItemTransition(MediaItem mediaItem, int reason) {
            // The previous id is read from the store before any update, so it still names the
            // source being left. A null media item gives a null current id, which
            // updateCurrentSource ignores.
            handleSourceChange(
                store.getPlaylistState().getActiveSourceId().getValue(),
                mediaItem == null ? null : MediaItemUtils.getSourceId(mediaItem));
          }

          // Every callback from here to the end of the listener is an empty no-op; only media item
          // transitions affect this class.
          public void onAudioAttributesChanged(AudioAttributes audioAttributes) {}

          public void onAudioSessionIdChanged(int audioSessionId) {}

          @Override
          public void onAvailableCommandsChanged(Player.Commands availableCommands) {}

          @Override
          public void onCues(List<Cue> cues) {}

          @Override
          public void onDeviceInfoChanged(DeviceInfo deviceInfo) {}

          @Override
          public void onDeviceVolumeChanged(int volume, boolean muted) {}

          @Override
          public void onEvents(Player player, Player.Events events) {}

          @Override
          public void onIsLoadingChanged(boolean isLoading) {}

          @Override
          public void onIsPlayingChanged(boolean isPlaying) {}

          @Override
          @Deprecated
          public void onLoadingChanged(boolean isLoading) {}

          public void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {}

          @Override
          public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {}

          @Override
          public void onMetadata(Metadata metadata) {}

          @Override
          public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {}

          @Override
          public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {}

          @Override
          public void onPlaybackStateChanged(int playbackState) {}

          @Override
          public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {}

          @Override
          public void onPlayerError(PlaybackException error) {}

          @Override
          public void onPlayerErrorChanged(PlaybackException error) {}

          @Override
          @Deprecated
          public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {}

          public void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {}

          @Override
          @Deprecated
          public void onPositionDiscontinuity(int reason) {}

          @Override
          public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {}

          @Override
          public void onRenderedFirstFrame() {}

          public void onRepeatModeChanged(int repeatMode) {}

          public void onSeekBackIncrementChanged(long seekBackIncrementMs) {}

          public void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {}

          @Deprecated
          public void onSeekProcessed() {}

          public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {}

          @Override
          public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {}

          @Override
          public void onSurfaceSizeChanged(int width, int height) {}

          @Override
          public void onTimelineChanged(Timeline timeline, int reason) {}

          public void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {}

          @Deprecated
          public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {}

          @Override
          public void onTracksChanged(Tracks tracksInfo) {}

          @Override
          public void onVideoSizeChanged(VideoSize videoSize) {}

          @Override
          public void onVolumeChanged(float volume) {}
        };

    // Registration happens inside the constructor, so events can arrive as soon as the object
    // exists. dispose must be called to stop them.
    exoPlayer.addEventListener2(playerListener);
  }

  private final void updateCurrentSource(String previousSourceId, String currentSourceId) {
    // A null current id leaves both the store and the event untouched.
    if (currentSourceId == null) {
      return;
    }
    // The store is updated even when the id has not changed. Because this happens before the event
    // is emitted, the store already holds the new id by the time the event goes out.
    store.dispatch(new PlayerAction.SetActiveSourceId(currentSourceId));
    // An event needs a known previous id that differs from the current one. With store "a" and
    // current "b" the event goes from a to b, while "a" to "a" or null to "b" only update the
    // store.
    if (previousSourceId != null && !Intrinsics.areEqual(previousSourceId, currentSourceId)) {
      emitPlaylistTransition(previousSourceId, currentSourceId);
    }
  }

  private final void handleSourceChange(String previousSourceId, String currentSourceId) {
    updateCurrentSource(previousSourceId, currentSourceId);
  }

  @Override
  public void dispose() {
    // Removes the listener added in the constructor and leaves the store and the emitter as they
    // are.
    exoPlayer.removeEventListener2(playerListener);
  }

  @Override
  public void onPlaylistTransition(PlayerSource from, PlayerSource to) {
    // The id kept in the store takes priority over from, and from's id is used only when the store
    // holds none. For example, a null store id and a from with id "x" give a previous id of "x".
    String currentSourceId = store.getPlaylistState().getActiveSourceId().getValue();
    if (currentSourceId == null) {
      if (from == null) {
        currentSourceId = null;
      } else {
        currentSourceId = from.getId();
      }
    }
    updateCurrentSource(currentSourceId, to != null ? to.getId() : null);
  }

  private final void emitPlaylistTransition(String fromId, String toId) {
    // Both ids are resolved through getNextSourceById. If either lookup finds no source, the event
    // is skipped, although the store has already been updated.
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
