package com.bitmovin.player.source2;

import gb.l0_2;

public final class CompositeLoaderBuilder {
    /**
     * Always returns a new loader, with rebuffering allowed until told otherwise.
     */
    public static final RebufferingCompositeLoader createCompositeLoader(l0_2[] loaders) {
        return new RebufferingCompositeLoader(loaders);
    }
}
