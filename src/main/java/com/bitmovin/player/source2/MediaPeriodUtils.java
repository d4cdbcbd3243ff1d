/*
 * Helpers that put a ForwardingMediaPeriod around a period of a MediaSource, and that remove such
 * wrappers again. Creation builds a fresh MediaPeriodId from the uid and a DelegatingAllocator
 * with no allocator set yet. It then asks the source for a period at position 0 and wraps it with
 * the given listener functions.
 */
package com.bitmovin.player.source2;

import com.bitmovin.player.http.DelegatingAllocator;
import com.google.android.exoplayer2.source.MediaPeriod;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class MediaPeriodUtils {

    private static final ForwardingMediaPeriod createForwardingPeriod(MediaSource mediaSource, Object periodUid, Function1<? super MediaPeriod, Unit> onInternallyPrepared, Function0<Unit> onContinueLoadingRequested, Function1<? super ExoTrackSelection[], Unit> onTracksSelected) {
        MediaSource.MediaPeriodId mediaPeriodId = new MediaSource.MediaPeriodId(periodUid);
        DelegatingAllocator delegatingAllocator = new DelegatingAllocator();
        // Start position 0 here; the player's real start position arrives later through
        // ForwardingMediaPeriod.initialize.
        MediaPeriod createPeriod = mediaSource.createPeriod(mediaPeriodId, delegatingAllocator, 0L);
        return ForwardingMediaPeriodFactory.create(createPeriod, delegatingAllocator, mediaPeriodId, onInternallyPrepared, onContinueLoadingRequested, onTracksSelected);
    }

    public static final ForwardingMediaPeriod createPeriod(MediaSource mediaSource, Object periodUid, Function1 onInternallyPrepared, Function0 onContinueLoadingRequested, Function1 onTracksSelected) {
        return createForwardingPeriod(mediaSource, periodUid, onInternallyPrepared, onContinueLoadingRequested, onTracksSelected);
    }

    private static final MediaPeriod unwrap(MediaPeriod mediaPeriod) {
        // Periods implementing UnwrappableSource are replaced by their resolved source; any other
        // period, including null, which fails instanceof, is returned as is.
        if (mediaPeriod instanceof UnwrappableSource) {
            return ((UnwrappableSource) mediaPeriod).getResolvedSource();
        }
        return mediaPeriod;
    }

    public static final MediaPeriod unwrapPeriod(MediaPeriod mediaPeriod) {
        return unwrap(mediaPeriod);
    }
}
