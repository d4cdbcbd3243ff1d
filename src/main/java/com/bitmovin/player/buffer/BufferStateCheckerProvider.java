package com.bitmovin.player.buffer;

import com.bitmovin.player.source.SourceProvider;

/**
 * Each get builds a new checker around the source provider returned at that moment.
 */
public final class BufferStateCheckerProvider implements he.a_2<BufferStateChecker> {

    private final he.a_2<SourceProvider> sourceProvider;

    public BufferStateCheckerProvider(he.a_2<SourceProvider> sourceProvider) {
        this.sourceProvider = sourceProvider;
    }

    @Override
    public BufferStateChecker get() {
        return create(sourceProvider.get());
    }

    public static BufferStateCheckerProvider createProvider(he.a_2<SourceProvider> sourceProvider) {
        return new BufferStateCheckerProvider(sourceProvider);
    }

    public static BufferStateChecker create(SourceProvider sourceProvider) {
        return new BufferStateChecker(sourceProvider);
    }
}
