package com.bitmovin.player.http;

public class ManualBandwidthMeter extends dc.r_2 {
   public synchronized void setBitrateEstimate(long bitrate) {
      bitrateEstimate = bitrate;
   }

   public synchronized void setPercentileWeight(int weight) {
      slidingPercentile.a = weight;
   }

   @Override
   public long getTimeToFirstByteEstimateUs() {
      // no estimate available
      return -9223372036854775807L;
   }
}
