package com.bitmovin.player.core2;

import kotlin.jvm.internal.Intrinsics;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;

/**
 * Extension-style accessors: the receiver arrives as the first parameter and both read its field
 * B.
 */
public final class TrackSelectionOverridesKt {
    public static final TrackSelectionParameters.b_2 getOverrideBuilder(TrackSelectionParameters $this$overrideBuilder) {
        Intrinsics.checkNotNullParameter($this$overrideBuilder, "<this>");
        return $this$overrideBuilder.B.a();
    }

    public static final TrackSelectionParameters getTrackSelectionOverrides(TrackSelectionParameters $this$trackSelectionOverrides) {
        Intrinsics.checkNotNullParameter($this$trackSelectionOverrides, "<this>");
        TrackSelectionParameters trackSelectionOverrides = $this$trackSelectionOverrides.B;
        Intrinsics.checkNotNullExpressionValue(trackSelectionOverrides, "trackSelectionOverrides");
        return trackSelectionOverrides;
    }
}
