/*
 * Static factory that wraps a loader array in a RebufferingCompositeLoader, which starts with
 * rebuffering allowed.
 */
package com.bitmovin.player.source2;

import com.google.android.exoplayer2.source.SequenceableLoader;


public final class CompositeLoaderBuilder {
    public static final RebufferingCompositeLoader createCompositeLoader(SequenceableLoader[] loaders) {
        return new RebufferingCompositeLoader(loaders);
    }
}
