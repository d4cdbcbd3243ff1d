/*
 * Static factory that builds a ForwardingMediaPeriod from its six arguments, passed unchanged to
 * the constructor; MediaPeriodUtils creates its wrapped periods through it.
 */
package com.bitmovin.player.source2;

import com.bitmovin.player.http.DelegatingAllocator;
import com.google.android.exoplayer2.source.MediaPeriod;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ForwardingMediaPeriodFactory {
    public static final ForwardingMediaPeriod create(MediaPeriod mediaPeriod, DelegatingAllocator lateinitAllocator, MediaSource.MediaPeriodId internalMediaPeriodId, Function1<? super MediaPeriod, Unit> onInternallyPrepared, Function0<Unit> onContinueLoadingRequested, Function1<? super ExoTrackSelection[], Unit> onTracksSelectedCallback) {
        return new ForwardingMediaPeriod(mediaPeriod, lateinitAllocator, internalMediaPeriodId, onInternallyPrepared, onContinueLoadingRequested, onTracksSelectedCallback);
    }
}
