/*
 * Supplies bandwidth meters for injection: each get call builds a new ManualBandwidthMeter, while
 * getInstance hands out one shared provider, created when InstanceHolder is first loaded.
 */
package com.bitmovin.player.http;

import javax.inject.Provider;

public final class BandwidthMeterProvider implements Provider {
   @Override
   public ManualBandwidthMeter get() {
      return createBandwidthMeter();
   }

   public static ManualBandwidthMeter createBandwidthMeter() {
      return new ManualBandwidthMeter();
   }

   public static BandwidthMeterProvider getInstance() {
      return BandwidthMeterProvider.InstanceHolder.getInstance();
   }

   public static final class InstanceHolder {
      private static final BandwidthMeterProvider INSTANCE = new BandwidthMeterProvider();

      public static BandwidthMeterProvider getInstance() {
         return INSTANCE;
      }
   }
}
