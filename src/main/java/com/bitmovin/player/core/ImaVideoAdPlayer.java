/*
 * Adapts the IMA SDK's VideoAdPlayer contract onto a PlayerWrapper, so the ad SDK drives ad
 * playback through that wrapper. loadAd records the ad's media info and loads its URL. play,
 * pause, stop and release are forwarded to the wrapper, and progress and volume are read back from
 * it. Each registered callback is wrapped in an ImaAdPlayerCallbackAdapter that reads the media
 * info through MediaInfoProperty, so events carry whatever ad loadAd stored last.
 */
package com.bitmovin.player.core;

import com.bitmovin.player.core2.TimeUnits;
import com.google.ads.interactivemedia.v3.api.AdPodInfo;
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;

import kotlin.jvm.internal.Intrinsics;

public final class ImaVideoAdPlayer implements VideoAdPlayer {

  private final PlayerWrapper player;
  /**
   * Holds the last value passed to loadAd, null included, and is shared with callback adapters
   * through the static accessors below.
   */
  private AdMediaInfo mediaInfo;

  public ImaVideoAdPlayer(PlayerWrapper bitmovinVideoAdPlayer) {
    super();
    Intrinsics.checkNotNullParameter(bitmovinVideoAdPlayer, "bitmovinVideoAdPlayer");
    this.player = bitmovinVideoAdPlayer;
  }

  /**
   * This static accessor pair lets MediaInfoProperty read and write the private field from outside
   * the instance.
   */
  public static final AdMediaInfo getMediaInfo(ImaVideoAdPlayer imaVideoAdPlayer) {
    return imaVideoAdPlayer.mediaInfo;
  }

  @Override
  public void addCallback(VideoAdPlayerCallback videoAdPlayerCallback) {
    Intrinsics.checkNotNullParameter(videoAdPlayerCallback, "videoAdPlayerCallback");
    this.player.addVideoAdPlayerCallback(new ImaAdPlayerCallbackAdapter(videoAdPlayerCallback, new MediaInfoProperty(this)));
  }

  @Override
  public VideoProgressUpdate getAdProgress() {
    // A negative duration is reported as VIDEO_TIME_NOT_READY.
    if (this.player.getDuration() < 0.0) {
      VideoProgressUpdate videoProgressUpdate = VideoProgressUpdate.VIDEO_TIME_NOT_READY;
      Intrinsics.checkNotNullExpressionValue(videoProgressUpdate, "{\n        ImaVideoProgre\u2026IDEO_TIME_NOT_READY\n    }");
      return videoProgressUpdate;
    }

    // Any duration of zero or more reaches here, so a zero duration still yields a progress update
    // rather than the not-ready value. Both wrapper values are converted before being passed on.
    return new VideoProgressUpdate(
      TimeUnits.secondsToMillisValue(this.player.getCurrentTime()),
      TimeUnits.secondsToMillisValue(this.player.getDuration())
    );
  }

  @Override
  public int getVolume() {
    return this.player.getVolume();
  }

  @Override
  public void loadAd(AdMediaInfo adMediaInfo, AdPodInfo adPodInfo) {
    // The value is stored before the URL check, so a null ad or a null URL still replaces the
    // previous media info while nothing is loaded.
    this.mediaInfo = adMediaInfo;
    PlayerWrapper playerWrapper = this.player;
    String url = null;
    if (adMediaInfo != null) {
      url = adMediaInfo.getUrl();
    }

    if (url == null) {
      return;
    }

    playerWrapper.loadUrl(url);
  }

  @Override
  public void pauseAd(AdMediaInfo adMediaInfo) {
    this.player.pause();
  }

  @Override
  public void playAd(AdMediaInfo adMediaInfo) {
    this.player.play();
  }

  @Override
  public void release() {
    this.player.unload();
  }

  @Override
  public void removeCallback(VideoAdPlayerCallback videoAdPlayerCallback) {
    Intrinsics.checkNotNullParameter(videoAdPlayerCallback, "videoAdPlayerCallback");
    // A new adapter wrapping the same callback is passed, with a media info supplier that returns
    // null instead of a MediaInfoProperty.
    this.player.removeVideoAdPlayerCallback(new ImaAdPlayerCallbackAdapter(videoAdPlayerCallback, () -> null));
  }

  @Override
  public void stopAd(AdMediaInfo adMediaInfo) {
    // Stopping and releasing both unload the wrapper, and neither clears mediaInfo.
    this.player.unload();
  }

  public static final void setMediaInfo(ImaVideoAdPlayer imaVideoAdPlayer, AdMediaInfo adMediaInfo) {
    imaVideoAdPlayer.mediaInfo = adMediaInfo;
  }
}
