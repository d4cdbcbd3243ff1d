/*
 * Engine factory that builds each composite loader through CompositeLoaderBuilder and applies the
 * rebuffering setting from the adaptation config. It keeps the newest loader so callers can later
 * read its per-type buffer positions.
 */
package com.bitmovin.player.source2;

import com.bitmovin.player.source.ConfigService;
import com.google.android.exoplayer2.source.CompositeSequenceableLoaderFactory;
import com.google.android.exoplayer2.source.SequenceableLoader;


public final class CompositeLoaderFactory implements CompositeSequenceableLoaderFactory {
    private final ConfigService configService;
    /**
     * Null until the first create call, then replaced on each call.
     */
    private RebufferingCompositeLoader lastCreatedLoader;

    public CompositeLoaderFactory(ConfigService configService) {
        this.configService = configService;
    }

    public final RebufferingCompositeLoader getLastCreatedLoader() {
        return this.lastCreatedLoader;
    }

    @Override
    public SequenceableLoader createCompositeSequenceableLoader(SequenceableLoader... loaders) {
        RebufferingCompositeLoader loader = CompositeLoaderBuilder.createCompositeLoader(loaders);
        // Config is read on every call, so a changed setting reaches only loaders created
        // afterwards.
        loader.setRebufferingAllowed(this.configService.getPlayerConfig().getAdaptationConfig().isRebufferingAllowed());
        this.lastCreatedLoader = loader;
        return loader;
    }
}
