/*
 * Loads scheduled ad items by handing each to the loader registered for its current source type,
 * and retries failed items with their next source. Every inner loader reports errors to one shared
 * callback: when the item can move on to another source it is reset to not loaded and loaded
 * again, otherwise it is marked as failed and the error goes to the listener set from outside.
 */
package com.bitmovin.player.ads;

import com.bitmovin.player.api.advertising.AdConfig;
import com.bitmovin.player.api.advertising.AdSourceType;

import java.util.Iterator;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class AdWaterfallLoader implements AdLoader {
   /**
    * Outside listener; it only hears errors left over once no further source can be tried, and
    * release clears it.
    */
   private AdLoadErrorCallback listener;
   private final Map<AdSourceType, AdLoader> loaders;
   private final AdLoadErrorCallback loaderListener;

   public AdWaterfallLoader(Map<AdSourceType, ? extends AdLoader> loaders) {
      Intrinsics.checkNotNullParameter(loaders, "loaders");
      this.loaders = (Map<AdSourceType, AdLoader>) loaders;
      this.loaderListener = new AdLoadErrorCallback() {
         @Override
         public void onError(ScheduledAdItem scheduledAdItem, int code, String message, AdConfig adConfig) {
            boolean canWaterfall;
            // A null item, or one whose advanceSource returns false, ends the waterfall.
            if (scheduledAdItem != null && scheduledAdItem.advanceSource()) {
               canWaterfall = true;
            } else {
               canWaterfall = false;
            }

            if (canWaterfall) {
               // Retry the item with its next ad source.
               AdSourceUtilsKt.getLogger().debug(Intrinsics.stringPlus("failed to load ad, try waterfalling: ", scheduledAdItem.getAdItem().getSources()[scheduledAdItem.getSourceIndex()].getTag()));
               // The reload goes through load, so the source type is looked up again and may
               // pick a different loader.
               scheduledAdItem.setLoadState(AdItemLoadState.NOT_LOADED);
               AdWaterfallLoader.this.load(scheduledAdItem);
            } else {
               if (scheduledAdItem != null) {
                  scheduledAdItem.setLoadState(AdItemLoadState.ERROR);
               }

               // The listener is read when the error arrives, so one set after construction, or
               // cleared by release, takes effect.
               AdLoadErrorCallback currentListener = AdWaterfallLoader.this.listener;
               if (currentListener != null) {
                  currentListener.onError(scheduledAdItem, code, message, adConfig);
               }
            }

         }
      };
      // Each inner loader is pointed at the shared callback here, so only loaders present in the
      // map at construction take part in retries.
      Iterator<? extends AdLoader> iterator = loaders.values().iterator();

      while(iterator.hasNext()) {
         iterator.next().setListener(this.loaderListener);
      }

   }

   @Override
   public void load(ScheduledAdItem scheduledAdItem) {
      Intrinsics.checkNotNullParameter(scheduledAdItem, "scheduledAdItem");
      AdLoader loader = this.loaders.get(AdSourceUtilsKt.getAdSourceType(scheduledAdItem));
      if (loader != null) {
         loader.load(scheduledAdItem);
      } else {
         // A missing loader is only logged: the item's load state is left unchanged and no error
         // callback runs.
         AdSourceUtilsKt.getLogger().error(Intrinsics.stringPlus("no ad loader registered for ad type ", AdSourceUtilsKt.getAdSourceType(scheduledAdItem)));
      }

   }

   @Override
   public void release() {
      Iterator<AdLoader> iterator = this.loaders.values().iterator();

      while(iterator.hasNext()) {
         iterator.next().release();
      }

      this.listener = null;
   }

   @Override
   public void setListener(AdLoadErrorCallback listener) {
      this.listener = listener;
   }
}
