/*
 * Wraps a MediaPeriod so it can be created and prepared before the player asks for it, then handed
 * over later. As a MediaPeriod it forwards most calls to the wrapped period. As a
 * MediaPeriod.Callback it receives the wrapped period's preparation and loading events, passes
 * them to listener functions, and then passes them to a DeferredPeriodCallback holding the
 * player's callback. A lock guards the preparing, prepared and pending-position state. This keeps
 * the wrapped period prepared once, whether the early internal prepare or the player's prepare
 * comes first. A position requested during preparation is applied as a seek when it finishes.
 */
package com.bitmovin.player.source2;

import com.bitmovin.player.http.DelegatingAllocator;
import com.google.android.exoplayer2.SeekParameters;
import com.google.android.exoplayer2.offline.StreamKey;
import com.google.android.exoplayer2.source.MediaPeriod;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.SampleStream;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.upstream.Allocator;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import com.google.android.exoplayer2.C;

public final class ForwardingMediaPeriod implements MediaPeriod, MediaPeriod.Callback, UnwrappableSource {
    /**
     * Given to the wrapped period when it is created; initialize later sets the player's real
     * allocator into it, so the wrapped period can exist before an allocator is known.
     */
    private final DelegatingAllocator allocator;
    /**
     * Receives onPrepared and onContinueLoadingRequested after the listener functions; prepare
     * installs the player's callback on it.
     */
    private final DeferredPeriodCallback callbackAdapter;
    private final MediaSource.MediaPeriodId internalMediaPeriodId;
    private MediaSource.MediaPeriodId mediaPeriodId;
    private final MediaPeriod mediaPeriod;
    private final Function0<Unit> onContinueLoadingRequested;
    private final Function1<MediaPeriod, Unit> onInternallyPrepared;
    private final Function1<ExoTrackSelection[], Unit> onTracksSelected;
    /**
     * Position to seek to once preparation completes, or null when there is none. It is set by
     * initialize and by prepare, and cleared by prepare and onPrepared.
     */
    private Long pendingPositionUs;
    private boolean prepared;
    /**
     * Set once prepareInternal has started the wrapped period and never reset, which is what
     * limits preparation to one start per instance.
     */
    private boolean preparing;
    private final Object lock = new Object();

    public ForwardingMediaPeriod(MediaPeriod mediaPeriod, DelegatingAllocator lateinitAllocator, MediaSource.MediaPeriodId internalMediaPeriodId, Function1<? super MediaPeriod, Unit> onInternallyPrepared, Function0<Unit> onContinueLoadingRequestedCallback, Function1<? super ExoTrackSelection[], Unit> onTracksSelectedCallback) {
        this.mediaPeriod = mediaPeriod;
        this.allocator = lateinitAllocator;
        this.internalMediaPeriodId = internalMediaPeriodId;
        this.onInternallyPrepared = (Function1<MediaPeriod, Unit>) onInternallyPrepared;
        this.onContinueLoadingRequested = onContinueLoadingRequestedCallback;
        this.onTracksSelected = (Function1<ExoTrackSelection[], Unit>) onTracksSelectedCallback;
        this.callbackAdapter = new DeferredPeriodCallback(this);
    }

    @Override // com.bitmovin.player.source2.UnwrappableSource
    public MediaPeriod getBaseSource() {
        return this.mediaPeriod;
    }

    @Override // com.bitmovin.player.source2.UnwrappableSource
    public MediaPeriod getResolvedSource() {
        return UnwrappableSource.UnwrappableSourceResolver.resolve(this);
    }

    public final MediaSource.MediaPeriodId getInternalMediaPeriodId() {
        return this.internalMediaPeriodId;
    }

    public final Function1<MediaPeriod, Unit> getOnInternallyPrepared() {
        return this.onInternallyPrepared;
    }

    @Override // com.google.android.exoplayer2.source.MediaPeriod
    public List<StreamKey> getStreamKeys(List<ExoTrackSelection> trackSelections) {
        return Collections.emptyList();
    }

    @Override // com.google.android.exoplayer2.source.MediaPeriod.Callback
    public void onPrepared(MediaPeriod sourcePeriod) {
        // Steps run in order under the lock: listener function, player-side adapter, pending seek,
        // then prepared = true. A concurrent prepare waits for the lock and then sees prepared and
        // seeks directly. Example: early preparation at 0 is running, and the player calls prepare
        // at 5000000; that position is stored, and here seekToUs(5000000) runs.
        synchronized (this.lock) {
            getOnInternallyPrepared().invoke(getBaseSource());
            this.callbackAdapter.onPrepared(sourcePeriod);
            Long pendingPosition = this.pendingPositionUs;
            if (pendingPosition != null) {
                seekToUs(pendingPosition.longValue());
            }
            this.pendingPositionUs = null;
            this.prepared = true;
        }
    }

    @Override // com.google.android.exoplayer2.source.MediaPeriod
    public void prepare(MediaPeriod.Callback callback, long positionUs) {
        synchronized (this.lock) {
            Long pendingPosition = null;
            if (this.prepared) {
                seekToUs(positionUs);
            } else if (this.preparing) {
                pendingPosition = Long.valueOf(positionUs);
            } else {
                this.prepareInternal(positionUs);
            }
            // Clears any position left by initialize in the finished and not-started cases,
            // because the position was just applied; in the running case it replaces it with the
            // player's position.
            this.pendingPositionUs = pendingPosition;
        }
        this.callbackAdapter.setCallback(callback);
    }

    @Override // com.google.android.exoplayer2.source.MediaPeriod
    public long selectTracks(ExoTrackSelection[] selections, boolean[] mayRetainStreamFlags, SampleStream[] streams, boolean[] streamResetFlags, long positionUs) {
        // Tracks are selected on the wrapped period first, so the listener sees selections that
        // are already in effect; the wrapped period's returned position is passed back unchanged.
        long selectTracks = getBaseSource().selectTracks(selections, mayRetainStreamFlags, streams, streamResetFlags, positionUs);
        this.onTracksSelected.invoke(selections);
        return selectTracks;
    }

    /**
     * Called from PeriodManager when the player creates the period. It stores the start position
     * as pending, so a preparation that finishes before prepare seeks there. It runs without the
     * lock.
     */
    public final void initialize(MediaSource.MediaPeriodId mediaPeriodId, Allocator allocator, long positionUs) {
        this.mediaPeriodId = mediaPeriodId;
        this.allocator.setAllocator(allocator);
        this.pendingPositionUs = Long.valueOf(positionUs);
    }

    /**
     * Kotlin default-argument bridge: bit 0 of mask means positionUs was omitted and becomes 0;
     * marker is not read.
     */
    public static void prepareInternal$default(ForwardingMediaPeriod forwardingMediaPeriod, long positionUs, int mask, Object marker) {
        if ((mask & 1) != 0) {
            positionUs = 0;
        }
        forwardingMediaPeriod.prepareInternal(positionUs);
    }

    public final void prepareInternal(long positionUs) {
        synchronized (this.lock) {
            // Passes this object as the wrapped period's callback, so its onPrepared and
            // onContinueLoadingRequested come back here before reaching the player.
            if (!this.preparing) {
                this.preparing = true;
                getBaseSource().prepare(this, positionUs);
            }
        }
    }

    @Override // com.google.android.exoplayer2.source.SequenceableLoader.Callback
    public void onContinueLoadingRequested(MediaPeriod source) {
        // The listener function runs before the player callback is notified.
        this.onContinueLoadingRequested.invoke();
        this.callbackAdapter.onContinueLoadingRequested(source);
    }

    @Override // com.google.android.exoplayer2.source.MediaPeriod
    public boolean continueLoading(long positionUs) {
        return this.mediaPeriod.continueLoading(positionUs);
    }

    @Override // com.google.android.exoplayer2.source.MediaPeriod
    public void discardBuffer(long positionUs, boolean toKeyframe) {
        this.mediaPeriod.discardBuffer(positionUs, toKeyframe);
    }

    @Override // com.google.android.exoplayer2.source.MediaPeriod
    public long getAdjustedSeekPositionUs(long positionUs, SeekParameters seekParameters) {
        return this.mediaPeriod.getAdjustedSeekPositionUs(positionUs, seekParameters);
    }

    // Not a MediaPeriod method in ExoPlayer 2.19.1; kept for callers of the wrapper.
    public long getBufferStartPositionUs() {
        // Returns the constant for every call; the wrapped period is not asked.
        return C.TIME_UNSET;
    }

    @Override // com.google.android.exoplayer2.source.MediaPeriod
    public long getBufferedPositionUs() {
        return this.mediaPeriod.getBufferedPositionUs();
    }

    @Override // com.google.android.exoplayer2.source.SequenceableLoader
    public long getNextLoadPositionUs() {
        return this.mediaPeriod.getNextLoadPositionUs();
    }

    @Override // com.google.android.exoplayer2.source.MediaPeriod
    public TrackGroupArray getTrackGroups() {
        return this.mediaPeriod.getTrackGroups();
    }

    @Override // com.google.android.exoplayer2.source.SequenceableLoader
    public boolean isLoading() {
        return this.mediaPeriod.isLoading();
    }

    @Override // com.google.android.exoplayer2.source.MediaPeriod
    public void maybeThrowPrepareError() throws java.io.IOException {
        this.mediaPeriod.maybeThrowPrepareError();
    }

    @Override // com.google.android.exoplayer2.source.MediaPeriod
    public long readDiscontinuity() {
        return this.mediaPeriod.readDiscontinuity();
    }

    @Override // com.google.android.exoplayer2.source.SequenceableLoader
    public void reevaluateBuffer(long positionUs) {
        this.mediaPeriod.reevaluateBuffer(positionUs);
    }

    @Override // com.google.android.exoplayer2.source.MediaPeriod
    public long seekToUs(long positionUs) {
        // Also used by prepare and onPrepared to apply a position that arrived before or during
        // preparation.
        return this.mediaPeriod.seekToUs(positionUs);
    }
}
