package com.bitmovin.player.source;

import com.bitmovin.player.api.live.LowLatencyApi;
import com.bitmovin.player.api.vr.VrApi;
import com.bitmovin.player.ads.AdPlayer2;
import com.bitmovin.player.ads.AdVolumeSynchronizer;
import com.bitmovin.player.audio3.AudioQualityService;
import com.bitmovin.player.buffer2.Player2;
import com.bitmovin.player.events.PlayerEventEmitter;
import com.bitmovin.player.quality.FrameRateSource;
import com.bitmovin.player.quality.VideoQualitySource;
import com.bitmovin.player.source3.PlaybackStore;
import com.bitmovin.player.subtitle2.SubtitleService;
import com.bitmovin.player.time.LatencyInfo;
import com.bitmovin.player.time.TimeChangedEventEmittingService;
import com.bitmovin.player.time.TimeService;
import com.bitmovin.player.trackselection.BitmovinTrackSelector;
import com.bitmovin.player.vr.VrModule;

/**
 * Provider that constructs a new DefaultPlayer on each get(). Every construction reapplies the
 * seek mode and overwrites the shared language setting.
 */
public final class DefaultPlayerFactory implements he.a_2<DefaultPlayer> {
   private final he.a_2<ConfigService> configServiceProvider;
   private final he.a_2<PlaybackController> playbackServiceProvider;
   private final he.a_2<SubtitleService> subtitleServiceProvider;
   private final he.a_2<VideoQualitySource> videoQualityServiceProvider;
   private final he.a_2<FrameRateSource> frameRateServiceProvider;
   private final he.a_2<BitmovinTrackSelector> trackSelectorProvider;
   private final he.a_2<TimeService> timeServiceProvider;
   private final he.a_2<PlaybackStore> storeProvider;
   private final he.a_2<LatencyInfo> playbackTimeServiceProvider;
   private final he.a_2<Player2> exoPlayerProvider;
   private final he.a_2<VrApi> vrApiProvider;
   private final he.a_2<VrModule> vrServiceProvider;
   private final he.a_2<PlayerEventEmitter> eventEmitterProvider;
   private final he.a_2<TimeChangedEventEmittingService> timeChangedServiceProvider;
   private final he.a_2<AudioQualityService> audioQualityServiceProvider;
   private final he.a_2<AdPlayer2> adPlayerProvider;
   private final he.a_2<AdVolumeSynchronizer> adSessionProvider;
   private final he.a_2<LowLatencyApi> lowLatencyApiProvider;

   /**
    * Parameters follow DefaultPlayer's constructor order, not the field declaration order. When a
    * dependency is added, the constructor, both create overloads and get() must all stay aligned.
    */
   public DefaultPlayerFactory(he.a_2<PlaybackStore> storeProvider, he.a_2<PlayerEventEmitter> eventEmitterProvider, he.a_2<ConfigService> configServiceProvider, he.a_2<TimeService> timeServiceProvider, he.a_2<LatencyInfo> playbackTimeServiceProvider, he.a_2<TimeChangedEventEmittingService> timeChangedServiceProvider, he.a_2<PlaybackController> playbackServiceProvider, he.a_2<SubtitleService> subtitleServiceProvider, he.a_2<VideoQualitySource> videoQualityServiceProvider, he.a_2<AudioQualityService> audioQualityServiceProvider, he.a_2<AdPlayer2> adPlayerProvider, he.a_2<AdVolumeSynchronizer> adSessionProvider, he.a_2<FrameRateSource> frameRateServiceProvider, he.a_2<LowLatencyApi> lowLatencyApiProvider, he.a_2<VrModule> vrServiceProvider, he.a_2<VrApi> vrApiProvider, he.a_2<BitmovinTrackSelector> trackSelectorProvider, he.a_2<Player2> exoPlayerProvider) {
      this.storeProvider = storeProvider;
      this.eventEmitterProvider = eventEmitterProvider;
      this.configServiceProvider = configServiceProvider;
      this.timeServiceProvider = timeServiceProvider;
      this.playbackTimeServiceProvider = playbackTimeServiceProvider;
      this.timeChangedServiceProvider = timeChangedServiceProvider;
      this.playbackServiceProvider = playbackServiceProvider;
      this.subtitleServiceProvider = subtitleServiceProvider;
      this.videoQualityServiceProvider = videoQualityServiceProvider;
      this.audioQualityServiceProvider = audioQualityServiceProvider;
      this.adPlayerProvider = adPlayerProvider;
      this.adSessionProvider = adSessionProvider;
      this.frameRateServiceProvider = frameRateServiceProvider;
      this.lowLatencyApiProvider = lowLatencyApiProvider;
      this.vrServiceProvider = vrServiceProvider;
      this.vrApiProvider = vrApiProvider;
      this.trackSelectorProvider = trackSelectorProvider;
      this.exoPlayerProvider = exoPlayerProvider;
   }

   @Override
   public DefaultPlayer get() {
      // Every provider is queried on each call, so the player receives whatever instances those
      // providers hand out at that moment.
      return create(this.storeProvider.get(), this.eventEmitterProvider.get(), this.configServiceProvider.get(), this.timeServiceProvider.get(), this.playbackTimeServiceProvider.get(), this.timeChangedServiceProvider.get(), this.playbackServiceProvider.get(), this.subtitleServiceProvider.get(), this.videoQualityServiceProvider.get(), this.audioQualityServiceProvider.get(), this.adPlayerProvider.get(), this.adSessionProvider.get(), this.frameRateServiceProvider.get(), this.lowLatencyApiProvider.get(), this.vrServiceProvider.get(), this.vrApiProvider.get(), this.trackSelectorProvider.get(), this.exoPlayerProvider.get());
   }

   public static DefaultPlayerFactory create(he.a_2<PlaybackStore> storeProvider, he.a_2<PlayerEventEmitter> eventEmitterProvider, he.a_2<ConfigService> configServiceProvider, he.a_2<TimeService> timeServiceProvider, he.a_2<LatencyInfo> playbackTimeServiceProvider, he.a_2<TimeChangedEventEmittingService> timeChangedServiceProvider, he.a_2<PlaybackController> playbackServiceProvider, he.a_2<SubtitleService> subtitleServiceProvider, he.a_2<VideoQualitySource> videoQualityServiceProvider, he.a_2<AudioQualityService> audioQualityServiceProvider, he.a_2<AdPlayer2> adPlayerProvider, he.a_2<AdVolumeSynchronizer> adSessionProvider, he.a_2<FrameRateSource> frameRateServiceProvider, he.a_2<LowLatencyApi> lowLatencyApiProvider, he.a_2<VrModule> vrServiceProvider, he.a_2<VrApi> vrApiProvider, he.a_2<BitmovinTrackSelector> trackSelectorProvider, he.a_2<Player2> exoPlayerProvider) {
      return new DefaultPlayerFactory(storeProvider, eventEmitterProvider, configServiceProvider, timeServiceProvider, playbackTimeServiceProvider, timeChangedServiceProvider, playbackServiceProvider, subtitleServiceProvider, videoQualityServiceProvider, audioQualityServiceProvider, adPlayerProvider, adSessionProvider, frameRateServiceProvider, lowLatencyApiProvider, vrServiceProvider, vrApiProvider, trackSelectorProvider, exoPlayerProvider);
   }

   /**
    * Passes the arguments straight to the DefaultPlayer constructor. The ad player and ad session
    * may be null here, because DefaultPlayer checks them before use.
    */
   public static DefaultPlayer create(PlaybackStore store, PlayerEventEmitter eventEmitter, ConfigService configService, TimeService timeService, LatencyInfo playbackTimeService, TimeChangedEventEmittingService timeChangedService, PlaybackController playbackService, SubtitleService subtitleService, VideoQualitySource videoQualityService, AudioQualityService audioQualityService, AdPlayer2 adPlayer, AdVolumeSynchronizer adSession, FrameRateSource frameRateService, LowLatencyApi lowLatencyApi, VrModule vrService, VrApi vrApi, BitmovinTrackSelector trackSelector, Player2 exoPlayer) {
      return new DefaultPlayer(store, eventEmitter, configService, timeService, playbackTimeService, timeChangedService, playbackService, subtitleService, videoQualityService, audioQualityService, adPlayer, adSession, frameRateService, lowLatencyApi, vrService, vrApi, trackSelector, exoPlayer);
   }
}
