/*
 * Implements the player-facing API by sending each call either to the optional ad player or to the
 * main playback services. While isAd() reports an ad, time, duration, paused and playing state,
 * and play and pause go to AdPlayer2; otherwise they come from the playback store's state,
 * TimeService and PlaybackController, and seeks are dropped during ads. A null ad player is
 * handled everywhere and simply means no ad is ever active. The constructor pushes the configured
 * seek mode into the playback controller, and releaseResources disposes the services this class
 * tears down.
 */
package com.bitmovin.player.source;

import com.bitmovin.player.api.advertising.AdItem;
import com.bitmovin.player.api.live.LowLatencyApi;
import com.bitmovin.player.api.media.audio.quality.AudioQuality;
import com.bitmovin.player.api.media.video.quality.VideoQuality;
import com.bitmovin.player.api.vr.VrApi;
import com.bitmovin.player.ads.AdPlayer2;
import com.bitmovin.player.ads.AdVolumeSynchronizer;
import com.bitmovin.player.audio3.AudioQualityService;
import com.bitmovin.player.buffer2.Player2;
import com.bitmovin.player.core.PlayerDelegate;
import com.bitmovin.player.events.PlayerEventEmitter;
import com.bitmovin.player.playback.PlaybackState2;
import com.bitmovin.player.playback.PlaybackStateKt;
import com.bitmovin.player.quality.FrameRateSource;
import com.bitmovin.player.quality.VideoQualitySource;
import com.bitmovin.player.source3.LiveEdgeInfo;
import com.bitmovin.player.source3.PlaybackStore;
import com.bitmovin.player.subtitle2.SubtitleService;
import com.bitmovin.player.time.LatencyInfo;
import com.bitmovin.player.time.TimeChangedEventEmittingService;
import com.bitmovin.player.time.TimeService;
import com.bitmovin.player.trackselection.BitmovinTrackSelector;
import com.bitmovin.player.vr.VrModule;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.util.Util;

public final class DefaultPlayer implements PlayerDelegate {
   private final PlaybackStore playerStore;
   private final PlayerEventEmitter eventEmitter;
   private final ConfigService configService;
   private final TimeService timeService;
   private final LatencyInfo playbackTimeService;
   private final TimeChangedEventEmittingService timeChangedService;
   private final PlaybackController playbackService;
   private final SubtitleService subtitleService;
   private final VideoQualitySource videoQualityService;
   private final AudioQualityService audioQualityService;
   /**
    * May be null. Every use is guarded, and with no ad player isAd() is always false.
    */
   private final AdPlayer2 adPlayer;
   /**
    * Also nullable; it is used only in releaseResources.
    */
   private final AdVolumeSynchronizer adSession;
   private final FrameRateSource frameRateService;
   private final LowLatencyApi lowLatencyApi;
   private final VrModule vrService;
   private final VrApi vrApi;
   private final BitmovinTrackSelector trackSelector;
   private final Player2 exoPlayer;
   /**
    * Holds the same object as lowLatencyApi; getLowLatency returns this field.
    */
   private final LowLatencyApi lowLatency;
   /**
    * Holds the same object as vrApi; getVrApi returns this field.
    */
   private final VrApi vr;

   public DefaultPlayer(PlaybackStore store, PlayerEventEmitter eventEmitter, ConfigService configService, TimeService timeService, LatencyInfo playbackTimeService, TimeChangedEventEmittingService timeChangedEventEmittingService, PlaybackController playbackService, SubtitleService subtitleService, VideoQualitySource videoQualityService, AudioQualityService audioQualityService, AdPlayer2 adPlayer, AdVolumeSynchronizer adSession, FrameRateSource frameRateService, LowLatencyApi lowLatencyApi, VrModule vrService, VrApi vrApi, BitmovinTrackSelector trackSelector, Player2 exoPlayer) {
      this.playerStore = store;
      this.eventEmitter = eventEmitter;
      this.configService = configService;
      this.timeService = timeService;
      this.playbackTimeService = playbackTimeService;
      this.timeChangedService = timeChangedEventEmittingService;
      this.playbackService = playbackService;
      this.subtitleService = subtitleService;
      this.videoQualityService = videoQualityService;
      this.audioQualityService = audioQualityService;
      this.adPlayer = adPlayer;
      this.adSession = adSession;
      this.frameRateService = frameRateService;
      this.lowLatencyApi = lowLatencyApi;
      this.vrService = vrService;
      this.vrApi = vrApi;
      this.trackSelector = trackSelector;
      this.exoPlayer = exoPlayer;
      this.lowLatency = lowLatencyApi;
      this.vr = vrApi;
      // The seek mode from the playback config is applied to the controller once, when the player
      // is built; this is the only seekWithMode call in the class.
      playbackService.seekWithMode(configService.getPlayerConfig().getPlaybackConfig().getSeekMode());
   }

   private final PlaybackState2 getPlayerState() {
      // Reads the current value of the store's playback state. Every content-state query in this
      // class (paused, playing, stalled, finished) goes through here.
      return this.playerStore.getPlayerStore().getPlayback().getValue();
   }

   private final boolean isAdPaused() {
      AdPlayer2 adPlayer = this.adPlayer;
      boolean paused;
      if (adPlayer != null) {
         paused = adPlayer.isPaused();
      } else {
         paused = false;
      }

      return paused;
   }

   private final boolean isAdPlaying() {
      AdPlayer2 adPlayer = this.adPlayer;
      boolean playing;
      if (adPlayer != null) {
         playing = adPlayer.isPlaying();
      } else {
         playing = false;
      }

      return playing;
   }

   private final boolean isPlayerPaused() {
      boolean paused;
      // Only the Paused state counts, so Stalled or Finished report false.
      if (this.getPlayerState() == PlaybackState2.Paused) {
         paused = true;
      } else {
         paused = false;
      }

      return paused;
   }

   private final boolean isPlayerPlaying() {
      // PlaybackStateKt.isActive decides which states count as playing, rather than a single state
      // comparison.
      return PlaybackStateKt.isActive(this.getPlayerState());
   }

   private final void pauseAd() {
      AdPlayer2 adPlayer = this.adPlayer;
      if (adPlayer != null) {
         adPlayer.pause();
      }

   }

   private final void pausePlayback() {
      // Passes the content time from TimeService at the moment of pausing, together with the store
      // and the event emitter.
      LiveEdgeInfo.pause(this.playerStore, this.eventEmitter, this.timeService.getCurrentTime(), false);
   }

   private final void playAd() {
      AdPlayer2 adPlayer = this.adPlayer;
      if (adPlayer != null) {
         adPlayer.play();
      }

   }

   private final void resumePlayback() {
      // A finished stream is not resumed in place: play() after the end calls reset on the
      // playback controller instead of LiveEdgeInfo.play.
      if (this.getPlayerState() == PlaybackState2.Finished) {
         this.playbackService.reset();
      } else {
         LiveEdgeInfo.play(this.playerStore, this.eventEmitter);
      }

   }

   public void applyTrackParameters(int rebufferAction) {
      // Starts from the selector's current parameters, changes only the maximum video bitrate to
      // the given value, and writes the builder back, so the other track-selection settings carry
      // over.
      DefaultTrackSelector.Parameters.Builder parametersBuilder = this.trackSelector.buildUponParameters();
      parametersBuilder.setMaxVideoBitrate(rebufferAction);
      this.trackSelector.setParameters(parametersBuilder);
   }

   @Override
   public double getCurrentTime() {
      boolean isAd = this.isAd();
      double defaultTime = (double)0.0F;
      double currentTime;
      // During an ad, the ad player's position is reported instead of the content position; isAd()
      // being true already implies the ad player is present.
      if (isAd) {
         AdPlayer2 adPlayer = this.adPlayer;
         currentTime = defaultTime;
         if (adPlayer != null) {
            currentTime = adPlayer.getCurrentTime();
         }
      } else {
         currentTime = this.timeService.getCurrentTime();
      }

      return currentTime;
   }

   @Override
   public float getCurrentVideoFrameRate() {
      return this.frameRateService.getCurrentVideoFrameRate();
   }

   @Override
   public int getDroppedVideoFrames() {
      return this.playbackService.getVideoQualityIndex();
   }

   @Override
   public double getDuration() {
      boolean isAd = this.isAd();
      double defaultDuration = (double)-1.0F;
      double duration;
      // During an ad, the ad's duration replaces the content duration from TimeService.
      if (isAd) {
         AdPlayer2 adPlayer = this.adPlayer;
         duration = defaultDuration;
         if (adPlayer != null) {
            duration = adPlayer.getDuration();
         }
      } else {
         duration = this.timeService.getDuration();
      }

      return duration;
   }

   @Override
   public LowLatencyApi getLowLatency() {
      return this.lowLatency;
   }

   @Override
   public double getMaxTimeShift() {
      return this.timeService.getMaxTimeShift();
   }

   @Override
   public AudioQuality getPlaybackAudioData() {
      return this.audioQualityService.getPlaybackAudioData();
   }

   @Override
   public float getPlaybackSpeed() {
      return this.playbackService.getPlaybackSpeed();
   }

   @Override
   public double getPlaybackTimeOffsetToAbsoluteTime() {
      return this.playbackTimeService.getLiveEdgeDistance();
   }

   @Override
   public double getPlaybackTimeOffsetToRelativeTime() {
      return this.playbackTimeService.getLiveLatency();
   }

   @Override
   public VideoQuality getPlaybackVideoData() {
      // Video quality comes from the store's playback-quality state, not from videoQualityService.
      return this.playerStore.getPlayerStore().getPlaybackVideoQuality().getValue();
   }

   @Override
   public double getTimeShift() {
      return this.timeService.getTimeShift();
   }

   public VrApi getVrApi() {
      return this.vr;
   }

   @Override
   public boolean isAd() {
      // With no ad player there can be no ad, so every ad-aware method falls back to the content
      // path.
      AdPlayer2 adPlayer = this.adPlayer;
      boolean isAd;
      if (adPlayer != null) {
         isAd = adPlayer.isAd();
      } else {
         isAd = false;
      }

      return isAd;
   }

   @Override
   public boolean isLive() {
      return this.playbackService.isLive();
   }

   @Override
   public boolean isPaused() {
      boolean paused;
      if (this.isAd()) {
         paused = this.isAdPaused();
      } else {
         paused = this.isPlayerPaused();
      }

      return paused;
   }

   @Override
   public boolean isPlaying() {
      boolean playing;
      if (this.isAd()) {
         playing = this.isAdPlaying();
      } else {
         playing = this.isPlayerPlaying();
      }

      return playing;
   }

   @Override
   public boolean isStalled() {
      boolean stalled;
      // Not ad-aware: this reflects only the content playback state, even while an ad runs.
      if (this.getPlayerState() == PlaybackState2.Stalled) {
         stalled = true;
      } else {
         stalled = false;
      }

      return stalled;
   }

   @Override
   public void pause() {
      // Pausing during an ad tells only the ad player, leaving the content playback state
      // untouched.
      if (this.isAd()) {
         this.pauseAd();
      } else {
         this.pausePlayback();
      }

   }

   @Override
   public void play() {
      if (this.isAd()) {
         this.playAd();
      } else {
         this.resumePlayback();
      }

   }

   public void releaseResources() {
      // The ad session and ad player are disposed first and only if present; the remaining
      // services are always disposed, ending with the playback controller and TimeService. The
      // store, event emitter, config service, track selector and Player2 instance are not disposed
      // here.
      AdVolumeSynchronizer adSession = this.adSession;
      if (adSession != null) {
         adSession.dispose();
      }

      Disposable adPlayer = this.adPlayer;
      if (adPlayer != null) {
         adPlayer.dispose();
      }

      this.frameRateService.dispose();
      this.subtitleService.dispose();
      this.videoQualityService.dispose();
      this.audioQualityService.dispose();
      this.vrService.dispose();
      this.timeChangedService.dispose();
      this.playbackService.dispose();
      this.timeService.dispose();
   }

   public void resetPlayer() {
      // Stop, rewind to 0 and prepare, in that order, so the Player2 instance is prepared again
      // from position 0.
      this.exoPlayer.stop();
      this.exoPlayer.seekTo(0L);
      this.exoPlayer.prepare();
   }

   @Override
   public void scheduleAd(AdItem adItem) {
      AdPlayer2 adPlayer = this.adPlayer;
      if (adPlayer != null) {
         adPlayer.scheduleAd(adItem);
      }

   }

   @Override
   public void seek(double time) {
      // Seeks requested during an ad are ignored without notice.
      if (!this.isAd()) {
         this.playbackService.seek(time);
      }

   }

   public void setPlaybackSpeed(float playbackSpeed) {
      // Speed changes and time shifts go straight to the playback controller, without the ad check
      // that seek applies.
      this.playbackService.setPlaybackSpeed(playbackSpeed);
   }

   @Override
   public void skipAd() {
      AdPlayer2 adPlayer = this.adPlayer;
      if (adPlayer != null) {
         adPlayer.skipAd();
      }

   }

   @Override
   public void timeShift(double targetOffset) {
      this.playbackService.timeShift(targetOffset);
   }
}
