/*
 * Resolves the ad source type of a scheduled item and provides the logger that AdWaterfallLoader
 * uses, named after that class.
 */
package com.bitmovin.player.ads;

import com.bitmovin.player.api.advertising.AdSourceType;

import kotlin.jvm.internal.Intrinsics;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class AdSourceUtilsKt {
   private static final Logger logger = LoggerFactory.getLogger(AdWaterfallLoader.class);

   public static final Logger getLogger() {
      return logger;
   }

   public static final AdSourceType getAdSourceType(ScheduledAdItem scheduledAdItem) {
      Intrinsics.checkNotNullParameter(scheduledAdItem, "<this>");
      boolean noSources;
      // With no sources the type is Unknown instead of indexing an empty array; otherwise the
      // item's source index must be in range.
      if (scheduledAdItem.getAdItem().getSources().length == 0) {
         noSources = true;
      } else {
         noSources = false;
      }

      AdSourceType type;
      if (noSources) {
         type = AdSourceType.Unknown;
      } else {
         type = scheduledAdItem.getAdItem().getSources()[scheduledAdItem.getSourceIndex()].getType();
      }

      return type;
   }
}
