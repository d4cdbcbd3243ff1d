package com.bitmovin.player.ads;

import com.bitmovin.player.api.advertising.AdQuartile;
import com.bitmovin.player.api.source.SourceConfig;

/**
 * Callbacks for one ad's lifecycle and progress. onAdSkipped and onAdSeek carry an offset, and
 * onAdProgress reports the current time with the duration.
 */
public interface AdPlayerListener extends com.bitmovin.player.core.AdPlayerListener {
    default void onAdStarted() {
    }

    default void onAdTimeUpdate(double timeMs) {
    }

    default void onAdProgress(double currentTime, double duration) {
    }

    default void onAdQuartile(AdQuartile quartile) {
    }

    default void onAdSourceLoaded(SourceConfig sourceConfig) {
    }

    default void onAdFinished() {
    }

    default void onAdSkipped(double offset) {
    }

    default void onAdPaused() {
    }

    default void onAdSeek(double offset) {
    }

    default void onAdResumed() {
    }

    default void onAdClicked() {
    }

    default void onAdError() {
    }

    /*
     * The ad player's events under the names PlayerWrapper reports them with (those of IMA's
     * VideoAdPlayerCallback), each passed to the callback that stands for it above. onPlaying,
     * which has none, goes to onAdSeek, taken as playing by its listeners; onLoaded, onDestroy
     * and onDetach have none and are not passed on.
     */
    default void onLoad(SourceConfig sourceConfig) {
        onAdSourceLoaded(sourceConfig);
    }

    default void onLoaded() {
    }

    default void onPlay() {
        onAdStarted();
    }

    default void onPlaying(double time) {
        onAdSeek(time);
    }

    default void onResume(double time) {
        onAdResumed();
    }

    default void onPause(double time) {
        onAdPaused();
    }

    default void onEnded() {
        onAdFinished();
    }

    default void onError() {
        onAdError();
    }

    default void onDestroy() {
    }

    default void onDetach() {
    }

    default void onQuartile(AdQuartile quartile) {
        onAdQuartile(quartile);
    }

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
