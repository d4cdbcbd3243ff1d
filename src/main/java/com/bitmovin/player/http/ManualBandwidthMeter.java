package com.bitmovin.player.http;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

public class ManualBandwidthMeter extends DefaultBandwidthMeter {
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
