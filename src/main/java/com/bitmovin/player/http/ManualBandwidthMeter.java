/*
 * Receives transfer callbacks from data sources and turns the bytes moved during a sampling window
 * into bitrate samples. Overlapping network transfers share one window: it opens when the first
 * one starts, is sampled each time one ends, and reopens at that moment while others still run.
 * Each sample updates the estimate and is reported to the registered event listeners.
 */
package com.bitmovin.player.http;

import android.os.Handler;
import android.os.SystemClock;

import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.SlidingPercentile;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.C;

/**
 * Estimates the bitrate from network transfers as the median of recent samples, each weighted by
 * the square root of its bytes; the estimate and the weight limit can also be set by hand.
 */
public class ManualBandwidthMeter implements BandwidthMeter, TransferListener {
   private final EventListener.EventDispatcher eventDispatcher = new EventListener.EventDispatcher();
   /**
    * 2000 is the maximum total weight kept; the oldest samples drop out once newer ones push the
    * total past it.
    */
   private SlidingPercentile slidingPercentile = new SlidingPercentile(2000);
   /**
    * Starting estimate of 1,000,000 bit/s, used until the first sample or a manual set.
    */
   private long bitrateEstimate = 1000000L;
   private int streamCount;
   private long sampleStartTimeMs;
   private long sampleBytesTransferred;

   public synchronized void setBitrateEstimate(long bitrate) {
      bitrateEstimate = bitrate;
   }

   /**
    * Replaces the percentile with an empty one, so all samples collected so far are discarded.
    */
   public synchronized void setPercentileWeight(int weight) {
      slidingPercentile = new SlidingPercentile(weight);
   }

   @Override
   public long getTimeToFirstByteEstimateUs() {
      // no estimate available
      return C.TIME_UNSET;
   }

   @Override
   public synchronized long getBitrateEstimate() {
      return bitrateEstimate;
   }

   @Override
   public TransferListener getTransferListener() {
      return this;
   }

   @Override
   public void addEventListener(Handler eventHandler, EventListener eventListener) {
      eventDispatcher.addListener(eventHandler, eventListener);
   }

   @Override
   public void removeEventListener(EventListener eventListener) {
      eventDispatcher.removeListener(eventListener);
   }

   @Override
   public void onTransferInitializing(DataSource source, DataSpec dataSpec, boolean isNetwork) {
   }

   @Override
   public synchronized void onTransferStart(DataSource source, DataSpec dataSpec, boolean isNetwork) {
      if (!isNetwork) {
         return;
      }
      // Only the first of several concurrent transfers opens the window; later ones just raise the
      // count.
      if (streamCount++ == 0) {
         sampleStartTimeMs = SystemClock.elapsedRealtime();
      }
   }

   @Override
   public synchronized void onBytesTransferred(DataSource source, DataSpec dataSpec, boolean isNetwork, int bytesTransferred) {
      if (isNetwork) {
         sampleBytesTransferred += bytesTransferred;
      }
   }

   @Override
   public synchronized void onTransferEnd(DataSource source, DataSpec dataSpec, boolean isNetwork) {
      // The streamCount check ignores an end that has no matching network start.
      if (!isNetwork || streamCount == 0) {
         return;
      }
      long nowMs = SystemClock.elapsedRealtime();
      int sampleElapsedTimeMs = (int) (nowMs - sampleStartTimeMs);
      // A zero or negative elapsed time gives no sample, but the byte count is still cleared
      // below.
      if (sampleElapsedTimeMs > 0) {
         // Example: 500,000 bytes in 2,000 ms gives 500000 × 8000 / 2000 = 2,000,000 bit/s, added
         // with weight sqrt(500000) ≈ 707.
         float bitsPerSecond = (sampleBytesTransferred * 8000f) / sampleElapsedTimeMs;
         slidingPercentile.addSample((int) Math.sqrt(sampleBytesTransferred), bitsPerSecond);
         bitrateEstimate = (long) slidingPercentile.getPercentile(0.5f);
         eventDispatcher.bandwidthSample(sampleElapsedTimeMs, sampleBytesTransferred, bitrateEstimate);
      }
      if (--streamCount > 0) {
         sampleStartTimeMs = nowMs;
      }
      sampleBytesTransferred = 0;
   }
}
