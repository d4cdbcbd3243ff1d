package com.bitmovin.player.source2;

import gb.r_2;

public interface UnwrappableSource {
    r_2 getResolvedSource();
    r_2 getBaseSource();

    public static final class UnwrappableSourceResolver {
        // Unwraps one more level when the base source is itself unwrappable.
        public static r_2 resolve(UnwrappableSource source) {
            // Only one level is unwrapped here. A nested source's getResolvedSource decides how
            // much further unwrapping goes.
            r_2 internalSource = source.getBaseSource();
            if (internalSource instanceof UnwrappableSource) {
                return ((UnwrappableSource)internalSource).getResolvedSource();
            } else {
                return internalSource;
            }
        }
    }
}
