/*
 * Both functions only read the given parameters: one returns an editable builder and the other
 * returns the current override map.
 */
package com.bitmovin.player.core2;

import kotlin.jvm.internal.Intrinsics;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;

/**
 * Extension-style accessors: the receiver arrives as the first parameter and both read its
 * overrides.
 */
public final class TrackSelectionOverridesKt {
    public static final TrackSelectionParameters.Builder getOverrideBuilder(TrackSelectionParameters $this$overrideBuilder) {
        Intrinsics.checkNotNullParameter($this$overrideBuilder, "<this>");
        // buildUpon returns a builder seeded with these values. Changes affect only what that
        // builder later builds, and the receiver stays unchanged.
        return $this$overrideBuilder.buildUpon();
    }

    public static final java.util.Map<?, ?> getTrackSelectionOverrides(TrackSelectionParameters $this$trackSelectionOverrides) {
        Intrinsics.checkNotNullParameter($this$trackSelectionOverrides, "<this>");
        // The map comes back with wildcard types, so callers cast its keys and values themselves.
        java.util.Map<?, ?> trackSelectionOverrides = $this$trackSelectionOverrides.overrides;
        Intrinsics.checkNotNullExpressionValue(trackSelectionOverrides, "trackSelectionOverrides");
        return trackSelectionOverrides;
    }
}
