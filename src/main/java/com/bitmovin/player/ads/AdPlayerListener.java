package com.bitmovin.player.ads;

import com.bitmovin.player.api.advertising.AdQuartile;
import com.bitmovin.player.api.source.SourceConfig;

/**
 * Callbacks for one ad's lifecycle and progress. onAdSkipped and onAdSeek carry an offset, and
 * onAdProgress reports the current time with the duration.
 */
public interface AdPlayerListener {
    void onAdStarted();

    void onAdTimeUpdate(double timeMs);

    void onAdProgress(double currentTime, double duration);

    void onAdQuartile(AdQuartile quartile);

    void onAdSourceLoaded(SourceConfig sourceConfig);

    void onAdFinished();

    void onAdSkipped(double offset);

    void onAdPaused();

    void onAdSeek(double offset);

    void onAdResumed();

    void onAdClicked();

    void onAdError();

    // Default implementations, all of them do nothing.
    final class DefaultImpls {
        public static void onAdStarted(AdPlayerListener listener) {
        }

        public static void onAdTimeUpdate(AdPlayerListener listener, double timeMs) {
        }

        public static void onAdProgress(AdPlayerListener listener, double currentTime, double duration) {
        }

        public static void onAdQuartile(AdPlayerListener listener, AdQuartile quartile) {
        }

        public static void onAdSourceLoaded(AdPlayerListener listener, SourceConfig sourceConfig) {
        }

        public static void onAdFinished(AdPlayerListener listener) {
        }

        public static void onAdSkipped(AdPlayerListener listener, double offset) {
        }

        public static void onAdPaused(AdPlayerListener listener) {
        }

        public static void onAdSeek(AdPlayerListener listener, double offset) {
        }

        public static void onAdResumed(AdPlayerListener listener) {
        }

        public static void onAdClicked(AdPlayerListener listener) {
        }

        public static void onAdError(AdPlayerListener listener) {
        }
    }
}
