package com.bitmovin.player.ads;

public final class AdPlayerLoggerKt {
   /**
    * Created once per class load and returned unchanged by getLogger; used by AdPlayerGroup.
    */
   private static final eg.b_2 logger = eg.c_2.d(AdPlayerGroup.class);

   public static final eg.b_2 getLogger() {
      return logger;
   }
}
