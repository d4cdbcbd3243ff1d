/*
 * Ad player contract that AdPlayerGroup also implements, so a group stands in for one player.
 */
package com.bitmovin.player.ads;

public interface AdPlayer {
   void cancel();

   boolean isAd();

   void loadAd(ScheduledAdItem scheduledAdItem);

   void pause();

   void play();

   void release();
}
