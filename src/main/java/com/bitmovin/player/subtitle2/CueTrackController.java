/*
 * Converts the engine's text cues into player Cue objects and emits CueEnter and CueExit events
 * for them. The constructor registers a listener on the cue source whose only non-empty callback
 * is onCues. Each delivery exits all active cues first, then builds and enters one player cue per
 * engine cue, all stamped with the current playback time. dispose unregisters the listener and
 * sets a flag that makes any later delivery do nothing.
 */
package com.bitmovin.player.subtitle2;

import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.api.media.subtitle.Cue;
import com.bitmovin.player.api.media.subtitle.SubtitleTrackController;
import com.bitmovin.player.buffer2.Player2;
import com.bitmovin.player.buffer2.PlayerEventListener;
import com.bitmovin.player.events.PlayerEventEmitter;
import com.bitmovin.player.runtime.PlayerUtils;
import com.bitmovin.player.time.TimeService;


import java.util.ArrayList;
import java.util.List;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;

public class CueTrackController implements SubtitleService, SubtitleTrackController {

  /** Anchors for a cue without line or position: its bottom on the line, centred on the position. */
  private static final Cue.AnchorType DefaultLineAlign = Cue.AnchorType.AnchorTypeEnd;
  private static final Cue.AnchorType DefaultPositionAlign = Cue.AnchorType.AnchorTypeMiddle;

  /**
   * Set by dispose and never reset; renderCues checks it first, so cues delivered after dispose
   * are ignored.
   */
  private boolean disposed = false;
  private PlayerEventEmitter eventEmitter;
  private TimeService playbackController;
  private Player2 cueSource;
  /**
   * Kept in a field so that dispose removes the same listener instance the constructor registered.
   */
  private PlayerEventListener cueListener =
                         new PlayerEventListener() {
                           @Override
                           public void onCues(List<com.google.android.exoplayer2.text.Cue> cues) {
                             renderCues(cues);
                           }

                           @Override
                           public void onAudioAttributesChanged(com.google.android.exoplayer2.audio.AudioAttributes audioAttributes) { }
                             @Override
                             public void onAudioSessionIdChanged(int audioSessionId) { }
                             @Override
                             public void onAvailableCommandsChanged(Player.Commands availableCommands) { }
                             @Override
                             public void onDeviceInfoChanged(DeviceInfo deviceInfo) { }
                             @Override
                             public void onDeviceVolumeChanged(int volume, boolean muted) { }
                             @Override
                             public void onEvents(Player player, Player.Events events) { }
                             @Override
                             public void onIsLoadingChanged(boolean isLoading) { }
                             @Override
                             public void onIsPlayingChanged(boolean isPlaying) { }
                             @Override
                             public void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) { }
                             @Override
                             public void onMediaMetadataChanged(MediaMetadata mediaMetadata) { }
                             @Override
                             public void onMetadata(Metadata metadata) { }
                             @Override
                             public void onPlaybackStateChanged(int playbackState) { }
                             @Override
                             public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) { }
                             @Override
                             public void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) { }
                             @Override
                             public void onPlayerErrorChanged(PlaybackException error) { }
                             @Override
                             public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) { }
                             @Override
                             public void onRenderedFirstFrame() { }
                             @Override
                             public void onSeekBackIncrementChanged(long seekBackIncrementMs) { }
                             @Override
                             public void onSeekForwardIncrementChanged(long seekForwardIncrementMs) { }
                             @Override
                             public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) { }
                             @Override
                             public void onSurfaceSizeChanged(int width, int height) { }
                             @Override
                             public void onTimelineChanged(Timeline timeline, int reason) { }
                             @Override
                             public void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) { }
                             @Override
                             public void onTracksChanged(Tracks tracksInfo) { }
                             @Override
                             public void onVideoSizeChanged(com.google.android.exoplayer2.video.VideoSize videoSize) { }
                             @Override
                             public void onVolumeChanged(float volume) { }
                             @Override
                             public void onMediaItemTransition(MediaItem mediaItem, int reason) { }
                             @Override
                             public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) { }
                         };


  /**
   * Holds the cues that have entered and not yet exited, in entry order. cueEnter appends, cueExit
   * removes the first equal element, and clearActiveCues drains the list from the front.
   */
  private List<Cue> activeCues;

  public CueTrackController(PlayerEventEmitter eventEmitter, TimeService playback, Player2 cueSource) {
    this.eventEmitter = eventEmitter;
    this.playbackController = playback;
    this.cueSource = cueSource;
    activeCues = new ArrayList<>();
    // The listener is live as soon as the object exists; only dispose removes it.
    this.cueSource.addEventListener2(cueListener);
  }
  /**
   * Each pass exits the head, and cueExit removes it, so the list shrinks by one per pass. For
   * example, three active cues give three CueExit events in entry order.
   */
  private void clearActiveCues() {
    while (activeCues.size() > 0) {
      cueExit(activeCues.get(0));
    }
  }

  @Override
  public void cueEnter(Cue cue) {
    // A null cue produces no event and no entry in activeCues.
    if (cue == null)
      return;
    PlayerEvent.CueEnter eventCueEnter = new PlayerEvent.CueEnter(cue);
    // Duplicates are not checked: entering the same cue twice keeps two entries and emits two
    // events.
    activeCues.add(cue);
    eventEmitter.emit(eventCueEnter);
  }

  @Override
  public void cueExit(Cue cue) {
    if (cue == null)
      return;
    // The result of remove is ignored, so CueExit is emitted even for a cue that was not active.
    activeCues.remove(cue);
    PlayerEvent.CueExit eventCueExit = new PlayerEvent.CueExit(cue);
    eventEmitter.emit(eventCueExit);
  }

  @Override
  public void dispose() {
    cueSource.removeEventListener2(cueListener);
    disposed = true;
  }

  private void renderCues(List<com.google.android.exoplayer2.text.Cue> cues) {
    if (disposed) {
      return;
    }

    if (cueSource == null) return;
    // prevent new cues being added while active cues are not removed

    clearActiveCues();

    // A null list still clears the previous cues first, so it acts as an empty cue list.
    if (cues == null) {
      return;
    }

   // Read once per delivery, so every cue in one batch gets the same time value.
   double time = playbackController.getCurrentTime();
    for (int i = 0; i < cues.size(); i++) {
      com.google.android.exoplayer2.text.Cue c = cues.get(i);

     float cueLine = c.line;
      // fromValue maps the engine's integer constants to the player enums. The line type and both
      // anchors are converted even when the defaults below then replace them.
      Cue.LineType lineType = Cue.LineType.fromValue(c.lineType);
      Cue.AnchorType lineAnchor = Cue.AnchorType.fromValue(c.lineAnchor);
      float cuePosition = c.position;
      Cue.AnchorType positionAnchor = Cue.AnchorType.fromValue(c.positionAnchor);
      // Handle UNSET values for position and line
      if (cueLine == -3.4028235E38F) {
        cueLine = 0.85F;
        lineType = Cue.LineType.LineTypeFraction;
        lineAnchor = DefaultLineAlign;
      }
      if (cuePosition == -3.4028235E38F) {
        cuePosition = 0.5F;
        positionAnchor = DefaultPositionAlign;
      }
      // Handle unset size
      float size = c.size == -3.4028235E38F ? 1f : c.size;
      // Both text forms stay null when the engine cue has no text. Otherwise cleanText is the
      // CharSequence turned into a plain String, and escapedText is that string HTML-escaped by
      // PlayerUtils.
      String cleanText = c.text != null ? c.text.toString() : null;
      String escapedText = c.text != null ? PlayerUtils.escapeHtml(cleanText) : null;
      Cue.VerticalType verticalType = Cue.VerticalType.fromValue(c.verticalType);

      // Bitmap, text alignment, bitmap height and window colour fields are copied unchanged; only
      // line, position, their anchors and size can be replaced by defaults.
      Cue cue = new Cue(
          time,
          0,
          cleanText,
          escapedText,
          c.bitmap,
          c.textAlignment,
          cueLine,
          lineType,
          lineAnchor,
          cuePosition,
          positionAnchor,
          size,
          c.bitmapHeight,
          c.windowColorSet,
          c.windowColor,
          verticalType
      );
      // Going through cueEnter records the cue in activeCues, so the next delivery exits it.
      cueEnter(cue);
    }
  }
}
