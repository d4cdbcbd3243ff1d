/*
 * Runnable whose four untyped slots mean different things by kind: each constructor fixes kind,
 * and run casts the slots back to that constructor's types. For kind 0 it builds a Video from the
 * playback params' playlist item (id, guid, title, image, caption tracks). It then wraps that
 * Video with the player and caption settings in a PlayerControlImpl stored on the session, and
 * passes both to the Belsario manager's playback controller. Any other kind forwards an
 * upstream-discarded event to the listener, using the dispatcher's window index.
 */
package app.player4;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import app.common.MediaUtils;
import app.command.Logger;
import app.player3.CaptionSettings;
import app.player3.PlayerContract;
import app.video.Track;
import app.video.Video;
import belsario.manager.BelsarioManager;
import playback.PlaybackController;

import com.dalvezo.domain.model.CaptionSource;
import com.dalvezo.domain.model.PlaylistItem;
import com.dalvezo.domain.model.playback.PlaybackParams;

import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Runs one of two tasks chosen by {@code kind}: handing a player adapter for a playlist item
 * to Belsario, or reporting an upstream discard to an operator.
 */
public final class PlayerSetupTask implements Runnable {

  /**
   * 0 selects the playlist setup branch; any other value takes the default branch, and the media
   * constructor sets 1.
   */
  public final int kind;
  /**
   * The four slots are typed Object and only cast in run, so a wrong type would surface there as a
   * ClassCastException.
   */
  public final Object target;
  public final Object params;
  public final Object player;
  public final Object service;

  @Override
  public final void run() {

    switch (this.kind) {
      case 0: {
        PlayerSession this$0 = (PlayerSession) this.target;
        PlaybackParams playParams = (PlaybackParams) this.params;
        PlayerContract player = (PlayerContract) this.player;
        CaptionSettings closedCaptionsService = (CaptionSettings) this.service;
        // Only the session, player and caption settings are checked; playParams may be null, and
        // then every Video field taken from the item becomes null or empty.
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(player, "$player");
        Intrinsics.checkNotNullParameter(closedCaptionsService, "$closedCaptionsService");
        logging.Logger logger = this$0.getLoggerService();
        PlayerControlImpl playerControl = null;
        PlaylistItem playlistItem = playParams == null ? null : playParams.getPlaylistItem();
        logger.log("playlistItem = " + playlistItem);

        Video belsarioVideo = new Video();
        belsarioVideo.luid = playlistItem == null ? null : playlistItem.getId();
        // With no item, string concatenation still adds the prefix and appends the text null for
        // the missing id.
        belsarioVideo.guid = "category:vod::media:" + (playlistItem == null ? null : playlistItem.getId());
        belsarioVideo.title = playlistItem == null ? null : playlistItem.getTitle();
        String imageUrl;
        if (playlistItem != null) {
          // Smaller screens get the smaller portrait image.
          int heightPixels = Resources.getSystem().getDisplayMetrics().heightPixels;
          // A 720-pixel-high display passes true and a 1080-pixel one passes false; the second
          // call reads the display height again.
          if (playlistItem.portraitImage(heightPixels <= 720) != null) {
            imageUrl = playlistItem.portraitImage(Resources.getSystem().getDisplayMetrics().heightPixels <= 720);
          } else if (playlistItem.getTextImage() != null) {
            imageUrl = playlistItem.getTextImage();
          } else {
            // Empty rather than null when neither a portrait nor a text image exists.
            imageUrl = "";
          }
        } else {
          imageUrl = "";
        }
        belsarioVideo.imageUrl = imageUrl;
        belsarioVideo.live = false;
        ArrayList<Track> list = new ArrayList<Track>();
        if (playlistItem != null) {
          Iterable<CaptionSource> captions = playlistItem.getCaptions();
          if (captions != null) {
            // Captions get indices 0, 1, 2 and so on in iteration order; the negative check only
            // fires if the int wrapped past its maximum, and throwIndexOverflow then throws before
            // any track is added.
            int index = 0;
            for (CaptionSource caption : captions) {
              int n = index + 1;
              if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
              }
              list.add(MediaUtils.toCaptionTrack(caption, index));
              index = n;
            }
          }
        }
        belsarioVideo.tracks = list;

        Application application = this$0.application;
        // Without an application or context, the adapter stays null and overwrites any earlier
        // playerControl, which leads to the warning path below.
        if (application != null) {
          Context applicationContext = application.getApplicationContext();
          if (applicationContext != null) {
            playerControl = new PlayerControlImpl(applicationContext, player, closedCaptionsService, belsarioVideo, this$0.getLoggerService());
          }
        }
        this$0.playerControl = playerControl;
        BelsarioManager instance = BelsarioManager.getInstance();
        PlayerControlImpl adapter = this$0.playerControl;
        // Throws NullPointerException if getInstance returned null, before any adapter is set.
        Objects.requireNonNull(instance);
        if (adapter == null) {
          Logger.warn("VZBSDK::Belsario", "setPlayerAdapter called with null adapter");
        } else {
          Logger.info("VZBSDK::Belsario", "setPlayerAdapter with video: " + belsarioVideo.toShortString());
          // The player is reset first; with no playerSession nothing is set after the reset.
          instance.resetPlayer(false);
          if (instance.playerSession != null) {
            Logger.info("VZBSDK::Belsario", "Invoking setSelectedVideo() video");
            PlaybackController playbackController = instance.playerSession.controller;
            if (playbackController != null) {
              // Video info is set before the adapter, each only when a controller exists.
              playbackController.setVideoInfo(belsarioVideo);
            }
            PlaybackController playbackController2 = instance.playerSession.controller;
            if (playbackController2 != null) {
              playbackController2.setPlayerAdapter(adapter);
            }
          }
        }
        return;
      }
      default: {
        MediaSourceEventListener.EventDispatcher operatorInfo = (MediaSourceEventListener.EventDispatcher) this.target;
        MediaSourceEventListener upstreamOperator = (MediaSourceEventListener) this.params;
        MediaSource.MediaPeriodId subscriberInfo = (MediaSource.MediaPeriodId) this.player;
        MediaLoadData upstreamState = (MediaLoadData) this.service;
        // The listener receives the dispatcher's window index together with the period id and load
        // data held in the other slots.
        upstreamOperator.onUpstreamDiscarded(operatorInfo.windowIndex, subscriberInfo, upstreamState);
        return;
      }
    }
  }

  /**
   * Media-event form; kind 1 routes run to the default branch.
   */
  public PlayerSetupTask(MediaSourceEventListener.EventDispatcher target, MediaSourceEventListener params,
      MediaSource.MediaPeriodId player, MediaLoadData service) {
    this.kind = 1;
    this.target = target;
    this.params = params;
    this.player = player;
    this.service = service;
  }

  /**
   * Playlist setup form; kind 0 routes run to the first branch.
   */
  public PlayerSetupTask(PlayerSession target, PlaybackParams params, PlayerContract player,
      CaptionSettings service) {
    this.kind = 0;
    this.target = target;
    this.params = params;
    this.player = player;
    this.service = service;
  }
}
