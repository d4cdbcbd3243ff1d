/*
 * Declares an ad event observer that is an AdPlayerListener with nothing added, plus static
 * default bodies that Java implementers call for its callbacks. Each default null-checks the
 * receiver and then defers to the matching AdPlayerListener default, so started, clicked,
 * finished, paused, resumed, error and quartile handling is whatever that listener's defaults do.
 */
package com.bitmovin.player.ads;

import com.bitmovin.player.api.advertising.AdQuartile;

import kotlin.jvm.internal.Intrinsics;

public interface AdEventObserver extends AdPlayerListener {
   /**
    * Static holder for the interface's default bodies; an implementing class calls these to keep
    * the inherited behaviour.
    */
   public static final class DefaultImpls {
      public static void onAdStarted(AdEventObserver observer) {
         Intrinsics.checkNotNullParameter(observer, "this");
         AdPlayerListener.DefaultImpls.onAdStarted(observer);
      }

      public static void onAdClicked(AdEventObserver observer) {
         Intrinsics.checkNotNullParameter(observer, "this");
         AdPlayerListener.DefaultImpls.onAdClicked(observer);
      }

      public static void onAdFinished(AdEventObserver observer) {
         Intrinsics.checkNotNullParameter(observer, "this");
         AdPlayerListener.DefaultImpls.onAdFinished(observer);
      }

      public static void onAdPaused(AdEventObserver observer) {
         Intrinsics.checkNotNullParameter(observer, "this");
         AdPlayerListener.DefaultImpls.onAdPaused(observer);
      }

      public static void onAdResumed(AdEventObserver observer) {
         Intrinsics.checkNotNullParameter(observer, "this");
         AdPlayerListener.DefaultImpls.onAdResumed(observer);
      }

      public static void onAdError(AdEventObserver observer) {
         Intrinsics.checkNotNullParameter(observer, "this");
         AdPlayerListener.DefaultImpls.onAdError(observer);
      }

      /**
       * Also rejects a null quartile before delegating.
       */
      public static void onAdQuartile(AdEventObserver observer, AdQuartile quartile) {
         Intrinsics.checkNotNullParameter(observer, "this");
         Intrinsics.checkNotNullParameter(quartile, "quartile");
         AdPlayerListener.DefaultImpls.onAdQuartile(observer, quartile);
      }
   }
}
