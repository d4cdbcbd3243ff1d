/*
 * Wraps a MediaSource so the player's period creation and release go through a PeriodManager, and
 * source lifecycle events go to a MediaSourceListener. prepareSource hands the wrapped source a
 * DelegatingCallback instead of the player's caller. notifyTimelineUpdate stores each new timeline
 * in the PeriodManager, then tells the listener and the player's caller. Listener registration,
 * enable, disable and error checks go straight to the wrapped source.
 */
package com.bitmovin.player.source2;

import android.os.Handler;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.source.MediaPeriod;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.TransferListener;

public final class ForwardingMediaSource implements MediaSource {
    /**
     * The caller that prepareSource gave the wrapped source. releaseSource must pass this same
     * object back, because the wrapped source was prepared with it rather than with the player's
     * caller.
     */
    private MediaSource.MediaSourceCaller internalCaller;
    private final MediaSource mediaSource;
    private final MediaSourceListener mediaSourceListener;
    private final PeriodManager periodManager;

    public ForwardingMediaSource(MediaSource mediaSource, PeriodManager periodManager, MediaSourceListener mediaSourceListener) {
        this.mediaSource = mediaSource;
        this.periodManager = periodManager;
        this.mediaSourceListener = mediaSourceListener;
    }

    private static final void onSourceInfoRefreshed(ForwardingMediaSource forwardingMediaSource, MediaSource.MediaSourceCaller caller, MediaSource source, Timeline timeline) {
        // The period manager gets the timeline first, so early preparation of the first period can
        // start before the listener and the player react to the new timeline.
        forwardingMediaSource.periodManager.setTimeline(timeline);
        forwardingMediaSource.mediaSourceListener.onTimelineChanged(forwardingMediaSource, timeline);
        caller.onSourceInfoRefreshed(forwardingMediaSource, timeline);
    }

    public static void notifyTimelineUpdate(ForwardingMediaSource forwardingMediaSource, MediaSource.MediaSourceCaller caller, MediaSource source, Timeline timeline) {
        onSourceInfoRefreshed(forwardingMediaSource, caller, source, timeline);
    }

    @Override
    public void addDrmEventListener(Handler handler, DrmSessionEventListener eventListener) {
        this.mediaSource.addDrmEventListener(handler, eventListener);
    }

    @Override
    public void addEventListener(Handler handler, MediaSourceEventListener eventListener) {
        this.mediaSource.addEventListener(handler, eventListener);
    }

    @Override
    public void disable(MediaSource.MediaSourceCaller caller) {
        this.mediaSource.disable(caller);
    }

    @Override
    public void enable(MediaSource.MediaSourceCaller caller) {
        this.mediaSource.enable(caller);
    }

    @Override
    public Timeline getInitialTimeline() {
        // Null offers no initial timeline, so the player has none until a refresh arrives through
        // the caller.
        return null;
    }

    @Override
    public MediaItem getMediaItem() {
        return this.mediaSource.getMediaItem();
    }

    @Override
    public boolean isSingleWindow() {
        // Returns true regardless of the wrapped source.
        return true;
    }

    @Override // com.google.android.exoplayer2.source.MediaSource
    public void maybeThrowSourceInfoRefreshError() throws java.io.IOException {
        this.mediaSource.maybeThrowSourceInfoRefreshError();
    }

    @Override // com.google.android.exoplayer2.source.MediaSource
    public ForwardingMediaPeriod createPeriod(MediaSource.MediaPeriodId id, Allocator allocator, long startPositionUs) {
        PeriodManager periodManager = this.periodManager;
        periodManager.preparePeriod(id, allocator, startPositionUs);
        return periodManager.getPeriod(id);
    }

    @Override
    public void releasePeriod(MediaPeriod mediaPeriod) {
        // The manager unwraps the period before releasing it on the wrapped source and drops it
        // from its map.
        this.periodManager.releasePeriod(mediaPeriod);
    }

    @Override
    public void removeDrmEventListener(DrmSessionEventListener eventListener) {
        this.mediaSource.removeDrmEventListener(eventListener);
    }

    @Override
    public void removeEventListener(MediaSourceEventListener eventListener) {
        this.mediaSource.removeEventListener(eventListener);
    }

    @Override
    public void releaseSource(MediaSource.MediaSourceCaller caller) {
        MediaSource mediaSource = this.mediaSource;
        MediaSource.MediaSourceCaller internalCaller = this.internalCaller;
        if (internalCaller == null) {
            throw new IllegalStateException("internalCaller has not been initialized");
        }
        mediaSource.releaseSource(internalCaller);
        this.mediaSourceListener.onSourceReleased(this);
    }

    @Override // com.google.android.exoplayer2.source.MediaSource
    public void prepareSource(MediaSource.MediaSourceCaller caller, TransferListener transferListener, PlayerId playerId) {
        // The listener is told only after the wrapped source's prepareSource returns.
        DelegatingCallback delegatingCallback = new DelegatingCallback(this, caller);
        this.internalCaller = delegatingCallback;
        this.mediaSource.prepareSource(delegatingCallback, transferListener, playerId);
        this.mediaSourceListener.onSourcePrepared(this);
    }
}
