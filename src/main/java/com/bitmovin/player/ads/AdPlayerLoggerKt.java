/*
 * Shared logger for the ad player code, named after AdPlayerGroup.
 */
package com.bitmovin.player.ads;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class AdPlayerLoggerKt {
   private static final Logger logger = LoggerFactory.getLogger(AdPlayerGroup.class);

   public static final Logger getLogger() {
      return logger;
   }
}
