/*
 * Wires the two ad playback setups around one PlayerWrapper. One builds an AdScheduler2 and an
 * AdPlaybackController that share a single AdEventSender and are linked both ways; the other
 * builds a ProgressiveAdPlaybackController and hands it to a new AdBreakScheduler along with the
 * main Handler. In both, the controller is registered as a video ad player callback on the
 * wrapper, so the wrapper's ad events reach it.
 */
package com.bitmovin.player.ads;

import android.os.Handler;

import com.bitmovin.player.core.PlayerWrapper;
import com.bitmovin.player.events.PlayerEventEmitter;
import com.bitmovin.player.source.PlaybackController;
import com.bitmovin.player.source3.PlaybackStore;
import com.bitmovin.player.time.TimeService;

import kotlin.jvm.internal.Intrinsics;

public final class AdPlayerFactory {
   public static final AdScheduler2 createAdPlaybackService(PlayerWrapper videoAdPlayer, PlaybackStore store, PlayerEventEmitter eventEmitter, TimeService timeService, PlaybackController playbackService) {
      Intrinsics.checkNotNullParameter(videoAdPlayer, "videoAdPlayer");
      Intrinsics.checkNotNullParameter(store, "store");
      Intrinsics.checkNotNullParameter(eventEmitter, "eventEmitter");
      Intrinsics.checkNotNullParameter(timeService, "timeService");
      Intrinsics.checkNotNullParameter(playbackService, "playbackService");
      // One sender is shared by scheduler and controller, so both emit ad events through the same
      // emitter and time source.
      AdEventSender eventSender = new AdEventSender(eventEmitter, timeService);
      AdScheduler2 adPlaybackService = new AdScheduler2(videoAdPlayer, store, eventEmitter, timeService, playbackService, eventSender);
      AdPlaybackController adPlaybackController = new AdPlaybackController(adPlaybackService, videoAdPlayer, eventSender);
      // Scheduler and controller reference each other, so the callback can only be set once both
      // exist.
      adPlaybackService.setCallback(adPlaybackController);
      videoAdPlayer.addVideoAdPlayerCallback(adPlaybackController);
      return adPlaybackService;
   }

   public static final AdBreakScheduler createAdPlayerController(PlayerWrapper videoAdPlayer, PlaybackStore store, PlayerEventEmitter eventEmitter, TimeService timeService, PlaybackController playbackService, Handler mainHandler) {
      Intrinsics.checkNotNullParameter(videoAdPlayer, "videoAdPlayer");
      Intrinsics.checkNotNullParameter(store, "store");
      Intrinsics.checkNotNullParameter(eventEmitter, "eventEmitter");
      Intrinsics.checkNotNullParameter(timeService, "timeService");
      Intrinsics.checkNotNullParameter(playbackService, "playbackService");
      Intrinsics.checkNotNullParameter(mainHandler, "mainHandler");
      ProgressiveAdPlaybackController progressiveController = new ProgressiveAdPlaybackController(videoAdPlayer, eventEmitter, timeService);
      // Registered with the wrapper before the scheduler is built, and also passed into that
      // scheduler.
      videoAdPlayer.addVideoAdPlayerCallback(progressiveController);
      return new AdBreakScheduler(videoAdPlayer, mainHandler, store, timeService, playbackService, progressiveController, eventEmitter);
   }
}
