/*
 * Small ad helpers: reading the tag of an item's current source, posting play or pause to a
 * Handler so the Player call runs on that handler's thread, and moving content playback past the
 * span an ad replaces. The posted AdPlaybackRunnable calls back into runPlayAd or runPauseAd.
 */
package com.bitmovin.player.ads;

import android.os.Handler;

import com.bitmovin.player.api.Player;
import com.bitmovin.player.api.advertising.AdItem;
import com.bitmovin.player.source.PlaybackController;
import com.bitmovin.player.time.TimeService;

import kotlin.jvm.internal.Intrinsics;

public final class AdPlaybackKt {
   public static final String getAdTag(ScheduledAdItem scheduledAdItem) {
      return getSourceTag(scheduledAdItem);
   }

   private static final String getSourceTag(ScheduledAdItem scheduledAdItem) {
      // Indexes the sources array with the item's current source index, so the tag follows the
      // item as it moves to later sources; an index past the array end throws.
      return scheduledAdItem.getAdItem().getSources()[scheduledAdItem.getSourceIndex()].getTag();
   }

   private static final void pauseAd(Player player) {
      Intrinsics.checkNotNullParameter(player, "$this_pauseAd");
      player.pause();
   }

   public static final void pauseAdOnHandler(Player player, Handler handler) {
      postPauseAd(player, handler);
   }

   private static final void playAd(Player player) {
      Intrinsics.checkNotNullParameter(player, "$this_playAd");
      player.play();
   }

   public static final void playAdOnHandler(Player player, Handler handler) {
      postPlayAd(player, handler);
   }

   private static final void postPauseAd(Player player, Handler handler) {
      // Action 1 makes the runnable pause; this returns at once and the pause happens when the
      // handler's looper runs it.
      handler.post(new AdPlaybackRunnable(player, 1));
   }

   private static final void postPlayAd(Player player, Handler handler) {
      handler.post(new AdPlaybackRunnable(player, 0));
   }

   public static void runPauseAd(Player player) {
      pauseAd(player);
   }

   public static void runPlayAd(Player player) {
      playAd(player);
   }

   // Moves playback past the content that the ad replaces.
   public static final void skipAdContent(ScheduledAdItem scheduledAdItem, TimeService timeService, PlaybackController playbackService) {
      Intrinsics.checkNotNullParameter(scheduledAdItem, "<this>");
      Intrinsics.checkNotNullParameter(timeService, "timeService");
      Intrinsics.checkNotNullParameter(playbackService, "playbackService");
      AdItem adItem = scheduledAdItem.getAdItem();
      Double replaceContentDuration;
      if (adItem == null) {
         replaceContentDuration = null;
      } else {
         replaceContentDuration = adItem.getReplaceContentDuration();
      }

      // Nothing is skipped when the item has no replace duration or it is zero or negative.
      if (replaceContentDuration != null) {
         if (!(replaceContentDuration <= 0.0D)) {
            if (playbackService.isLive()) {
               // Live: the seek target is the current time shift moved forward by the replaced
               // duration, capped at 0; a shift of -30 with 10 replaced gives -20, while a shift
               // of -5 gives 5, capped to 0.
               double target = replaceContentDuration + timeService.getTimeShift();
               double timeShift;
               if (target > 0.0D) {
                  timeShift = 0.0D;
               } else {
                  timeShift = target;
               }

               playbackService.seekToTime(timeShift, false);
            } else {
               // VOD: the target is the end of the replaced span counted from the ad's schedule
               // time; with a schedule time of 60 and 15 replaced it is 75, and playback moves
               // only if current time is before 75, so it never goes backwards.
               double target = replaceContentDuration + scheduledAdItem.resolveScheduleTime(timeService.getDuration());
               if (target > timeService.getCurrentTime()) {
                  playbackService.timeShiftTo(target, false);
               }
            }
         }
      }
   }
}
