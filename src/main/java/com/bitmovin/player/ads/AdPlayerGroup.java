/*
 * Presents several ad players, one per ad source type, as a single AdPlayer. Load goes only to the
 * player registered for the item's current source type, while play, pause, cancel and release go
 * to every player in the map, and isAd reports whether any of them has an ad.
 */
package com.bitmovin.player.ads;

import com.bitmovin.player.api.advertising.AdSourceType;

import java.util.Iterator;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class AdPlayerGroup implements AdPlayer {
   private final Map<AdSourceType, AdPlayer> players;

   public AdPlayerGroup(Map<AdSourceType, ? extends AdPlayer> players) {
      Intrinsics.checkNotNullParameter(players, "players");
      this.players = (Map<AdSourceType, AdPlayer>) players;
   }

   @Override
   public void cancel() {
      Iterator<AdPlayer> iterator = this.players.values().iterator();

      while(iterator.hasNext()) {
         iterator.next().cancel();
      }

   }

   @Override
   public boolean isAd() {
      Iterator<AdPlayer> iterator = this.players.values().iterator();

      boolean anyAd;
      // Stops at the first player reporting an ad; an empty map gives false.
      label31: {
         while(iterator.hasNext()) {
            AdPlayer player = iterator.next();
            if (player.isAd()) {
               anyAd = true;
               break label31;
            }
         }

         anyAd = false;
      }

      return anyAd;
   }

   @Override
   public void loadAd(ScheduledAdItem scheduledAdItem) {
      Intrinsics.checkNotNullParameter(scheduledAdItem, "scheduledAdItem");
      // The type comes from the item's current source, so a later source may select a different
      // player; an item with no sources maps to Unknown.
      AdPlayer player = this.players.get(AdSourceUtilsKt.getAdSourceType(scheduledAdItem));
      if (player != null) {
         player.loadAd(scheduledAdItem);
      } else {
         // An unregistered type is only logged; the item is not loaded and no error callback
         // fires.
         AdPlayerLoggerKt.getLogger().error(Intrinsics.stringPlus("no ad player registered for ad type ", AdSourceUtilsKt.getAdSourceType(scheduledAdItem)));
      }

   }

   @Override
   public void pause() {
      Iterator<AdPlayer> iterator = this.players.values().iterator();

      while(iterator.hasNext()) {
         iterator.next().pause();
      }

   }

   @Override
   public void play() {
      Iterator<AdPlayer> iterator = this.players.values().iterator();

      while(iterator.hasNext()) {
         iterator.next().play();
      }

   }

   @Override
   public void release() {
      Iterator<AdPlayer> iterator = this.players.values().iterator();

      while(iterator.hasNext()) {
         iterator.next().release();
      }

   }
}
