package com.bitmovin.player.core2;

/**
 * Extension-style accessors: the receiver arrives as the first parameter and both read its field
 * B.
 */
public final class TrackSelectionOverridesKt {
    public static final bc.n_2.b_2 getOverrideBuilder(bc.o_2 $this$overrideBuilder) {
        o6.a_2.e($this$overrideBuilder, "<this>");
        return $this$overrideBuilder.B.a();
    }

    public static final bc.n_2 getTrackSelectionOverrides(bc.o_2 $this$trackSelectionOverrides) {
        o6.a_2.e($this$trackSelectionOverrides, "<this>");
        bc.n_2 trackSelectionOverrides = $this$trackSelectionOverrides.B;
        o6.a_2.d(trackSelectionOverrides, "trackSelectionOverrides");
        return trackSelectionOverrides;
    }
}
