/*
 * Contract for a period wrapper that exposes the period it wraps and a resolved period.
 */
package com.bitmovin.player.source2;

import com.google.android.exoplayer2.source.MediaPeriod;


public interface UnwrappableSource {
    MediaPeriod getResolvedSource();
    MediaPeriod getBaseSource();

    public static final class UnwrappableSourceResolver {
        // Unwraps one more level when the base source is itself unwrappable.
        public static MediaPeriod resolve(UnwrappableSource source) {
            // Unwraps at most one level here; deeper unwrapping happens only if the inner
            // getResolvedSource does it.
            MediaPeriod internalSource = source.getBaseSource();
            if (internalSource instanceof UnwrappableSource) {
                return ((UnwrappableSource)internalSource).getResolvedSource();
            } else {
                return internalSource;
            }
        }
    }
}
