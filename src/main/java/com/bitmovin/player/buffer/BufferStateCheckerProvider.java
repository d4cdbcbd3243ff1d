/*
 * Injection provider that builds a new BufferStateChecker on each get, resolving the
 * SourceProvider from its own Provider at that moment rather than at construction.
 */
package com.bitmovin.player.buffer;

import com.bitmovin.player.source.SourceProvider;
import javax.inject.Provider;

public final class BufferStateCheckerProvider implements Provider<BufferStateChecker> {

    private final Provider<SourceProvider> sourceProvider;

    public BufferStateCheckerProvider(Provider<SourceProvider> sourceProvider) {
        this.sourceProvider = sourceProvider;
    }

    @Override
    public BufferStateChecker get() {
        return create(sourceProvider.get());
    }

    public static BufferStateCheckerProvider createProvider(Provider<SourceProvider> sourceProvider) {
        return new BufferStateCheckerProvider(sourceProvider);
    }

    /**
     * Static path for building a checker directly from an already resolved SourceProvider; get
     * delegates here.
     */
    public static BufferStateChecker create(SourceProvider sourceProvider) {
        return new BufferStateChecker(sourceProvider);
    }
}
