/*
 * Turns ad playback callbacks into content player events on the emitter. Resume emits Play, pause
 * emits Paused, progress emits TimeChanged with the playhead, and seek emits Playing, but only
 * after a Play for the current source. The other ad callbacks fall through to the observer
 * interface's default implementations.
 */
package com.bitmovin.player.ads;

import com.bitmovin.player.api.advertising.AdQuartile;
import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.api.source.SourceConfig;
import com.bitmovin.player.events.PlayerEventEmitter;
import kotlin.jvm.internal.Intrinsics;

public final class ContentPlaybackTracker implements AdEventObserver {
    /**
     * Set by onResume and cleared by onAdSourceLoaded. It decides whether onAdSeek emits
     * anything.
     */
    private boolean playStarted;
    private final PlayerEventEmitter eventEmitter;

    @Override
    public void onAdStarted() {
        AdEventObserver.DefaultImpls.onAdStarted(this);
    }

    @Override
    public void onAdPaused() {
        AdEventObserver.DefaultImpls.onAdPaused(this);
    }

    @Override
    public void onAdResumed() {
        AdEventObserver.DefaultImpls.onAdResumed(this);
    }

    @Override
    public void onAdError() {
        AdEventObserver.DefaultImpls.onAdError(this);
    }

    @Override
    public void onAdClicked() {
        AdEventObserver.DefaultImpls.onAdClicked(this);
    }

    @Override
    public void onAdFinished() {
        AdEventObserver.DefaultImpls.onAdFinished(this);
    }

    @Override
    public void onAdQuartile(AdQuartile quartile) {
        AdEventObserver.DefaultImpls.onAdQuartile(this, quartile);
    }

    @Override
    public void onResume(double skipTimeOffset) {
        this.eventEmitter.emit(new PlayerEvent.Play(skipTimeOffset));
        this.playStarted = true;
    }

    // Playing is only reported once a Play event has been emitted for the current source.
    @Override
    public void onAdSeek(double position) {
        // Example: after onAdSourceLoaded, onAdSeek(5) emits nothing. After onResume(0), a later
        // onAdSeek(5) emits Playing with 5.
        if (this.playStarted) {
            this.eventEmitter.emit(new PlayerEvent.Playing(position));
        }

    }

    @Override
    public void onAdSourceLoaded(SourceConfig sourceConfig) {
        Intrinsics.checkNotNullParameter(sourceConfig, "sourceConfig");
        // A new source starts with no Play emitted, so Playing stays suppressed until the next
        // onResume.
        this.playStarted = false;
    }

    @Override
    public void onPause(double position) {
        // Paused is emitted on every call, whether or not a Play was emitted before.
        this.eventEmitter.emit(new PlayerEvent.Paused(position));
    }

    @Override
    public void onAdProgress(double playhead, double totalDuration) {
        // The total duration is not used.
        this.eventEmitter.emit(new PlayerEvent.TimeChanged(playhead));
    }

    public ContentPlaybackTracker(PlayerEventEmitter eventEmitter) {
        Intrinsics.checkNotNullParameter(eventEmitter, "eventEmitter");
        this.eventEmitter = eventEmitter;
    }
}
