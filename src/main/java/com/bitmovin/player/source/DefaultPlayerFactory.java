/*
 * Provider that assembles a DefaultPlayer from eighteen injected providers. Each get() call
 * resolves every provider once, in the order of the DefaultPlayer constructor's parameters, and
 * builds a brand-new player from the results, so nothing is cached between calls. The static
 * create overloads either wrap the providers in a new factory or build a player directly from
 * already-resolved dependencies. Both forward their arguments in that same order.
 */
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
import javax.inject.Provider;

public final class DefaultPlayerFactory implements Provider<DefaultPlayer> {
   /**
    * The fields are declared in a different order from the constructor parameters. Only the
    * argument lists in the constructor, get() and create decide which dependency lands in which
    * DefaultPlayer parameter.
    */
   private final Provider<ConfigService> configServiceProvider;
   private final Provider<PlaybackController> playbackServiceProvider;
   private final Provider<SubtitleService> subtitleServiceProvider;
   private final Provider<VideoQualitySource> videoQualityServiceProvider;
   private final Provider<FrameRateSource> frameRateServiceProvider;
   private final Provider<BitmovinTrackSelector> trackSelectorProvider;
   private final Provider<TimeService> timeServiceProvider;
   private final Provider<PlaybackStore> storeProvider;
   private final Provider<LatencyInfo> playbackTimeServiceProvider;
   private final Provider<Player2> exoPlayerProvider;
   private final Provider<VrApi> vrApiProvider;
   private final Provider<VrModule> vrServiceProvider;
   private final Provider<PlayerEventEmitter> eventEmitterProvider;
   private final Provider<TimeChangedEventEmittingService> timeChangedServiceProvider;
   private final Provider<AudioQualityService> audioQualityServiceProvider;
   /**
    * DefaultPlayer accepts a null ad player or ad session, so these two providers may yield null
    * without breaking construction.
    */
   private final Provider<AdPlayer2> adPlayerProvider;
   private final Provider<AdVolumeSynchronizer> adSessionProvider;
   private final Provider<LowLatencyApi> lowLatencyApiProvider;

   /**
    * Only stores the providers. None is resolved until get() is called, so building the factory
    * touches no dependency.
    */
   public DefaultPlayerFactory(Provider<PlaybackStore> storeProvider, Provider<PlayerEventEmitter> eventEmitterProvider, Provider<ConfigService> configServiceProvider, Provider<TimeService> timeServiceProvider, Provider<LatencyInfo> playbackTimeServiceProvider, Provider<TimeChangedEventEmittingService> timeChangedServiceProvider, Provider<PlaybackController> playbackServiceProvider, Provider<SubtitleService> subtitleServiceProvider, Provider<VideoQualitySource> videoQualityServiceProvider, Provider<AudioQualityService> audioQualityServiceProvider, Provider<AdPlayer2> adPlayerProvider, Provider<AdVolumeSynchronizer> adSessionProvider, Provider<FrameRateSource> frameRateServiceProvider, Provider<LowLatencyApi> lowLatencyApiProvider, Provider<VrModule> vrServiceProvider, Provider<VrApi> vrApiProvider, Provider<BitmovinTrackSelector> trackSelectorProvider, Provider<Player2> exoPlayerProvider) {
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
      // Whether each call receives fresh or shared dependencies depends on how each provider is
      // scoped. The new player's constructor also applies the configured seek mode to the resolved
      // playback controller, so every get() call has that effect on whichever controller it
      // receives.
      return create(this.storeProvider.get(), this.eventEmitterProvider.get(), this.configServiceProvider.get(), this.timeServiceProvider.get(), this.playbackTimeServiceProvider.get(), this.timeChangedServiceProvider.get(), this.playbackServiceProvider.get(), this.subtitleServiceProvider.get(), this.videoQualityServiceProvider.get(), this.audioQualityServiceProvider.get(), this.adPlayerProvider.get(), this.adSessionProvider.get(), this.frameRateServiceProvider.get(), this.lowLatencyApiProvider.get(), this.vrServiceProvider.get(), this.vrApiProvider.get(), this.trackSelectorProvider.get(), this.exoPlayerProvider.get());
   }

   /**
    * Takes the same providers, in the same order, as the constructor and returns a new factory
    * without resolving any of them.
    */
   public static DefaultPlayerFactory create(Provider<PlaybackStore> storeProvider, Provider<PlayerEventEmitter> eventEmitterProvider, Provider<ConfigService> configServiceProvider, Provider<TimeService> timeServiceProvider, Provider<LatencyInfo> playbackTimeServiceProvider, Provider<TimeChangedEventEmittingService> timeChangedServiceProvider, Provider<PlaybackController> playbackServiceProvider, Provider<SubtitleService> subtitleServiceProvider, Provider<VideoQualitySource> videoQualityServiceProvider, Provider<AudioQualityService> audioQualityServiceProvider, Provider<AdPlayer2> adPlayerProvider, Provider<AdVolumeSynchronizer> adSessionProvider, Provider<FrameRateSource> frameRateServiceProvider, Provider<LowLatencyApi> lowLatencyApiProvider, Provider<VrModule> vrServiceProvider, Provider<VrApi> vrApiProvider, Provider<BitmovinTrackSelector> trackSelectorProvider, Provider<Player2> exoPlayerProvider) {
      return new DefaultPlayerFactory(storeProvider, eventEmitterProvider, configServiceProvider, timeServiceProvider, playbackTimeServiceProvider, timeChangedServiceProvider, playbackServiceProvider, subtitleServiceProvider, videoQualityServiceProvider, audioQualityServiceProvider, adPlayerProvider, adSessionProvider, frameRateServiceProvider, lowLatencyApiProvider, vrServiceProvider, vrApiProvider, trackSelectorProvider, exoPlayerProvider);
   }

   /**
    * Builds the player straight from resolved instances, forwarding them by position. The argument
    * order must match the DefaultPlayer constructor exactly: several parameters are interfaces
    * from different packages, and a swap between two of the same type would compile but wire the
    * wrong service. The low-latency and VR objects are passed once each, and the player keeps each
    * under two field names.
    */
   public static DefaultPlayer create(PlaybackStore store, PlayerEventEmitter eventEmitter, ConfigService configService, TimeService timeService, LatencyInfo playbackTimeService, TimeChangedEventEmittingService timeChangedService, PlaybackController playbackService, SubtitleService subtitleService, VideoQualitySource videoQualityService, AudioQualityService audioQualityService, AdPlayer2 adPlayer, AdVolumeSynchronizer adSession, FrameRateSource frameRateService, LowLatencyApi lowLatencyApi, VrModule vrService, VrApi vrApi, BitmovinTrackSelector trackSelector, Player2 exoPlayer) {
      return new DefaultPlayer(store, eventEmitter, configService, timeService, playbackTimeService, timeChangedService, playbackService, subtitleService, videoQualityService, audioQualityService, adPlayer, adSession, frameRateService, lowLatencyApi, vrService, vrApi, trackSelector, exoPlayer);
   }
}
