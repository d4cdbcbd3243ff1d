package com.bitmovin.player.buffer;

import com.bitmovin.player.api.buffer.BufferApi;
import com.bitmovin.player.source.SourceProvider;

/**
 * Each get builds a new SourceBufferApi from the source provider and BufferApi returned at that
 * moment.
 */
public final class SourceBufferApiFactory implements he.a_2<SourceBufferApi> {

    private final he.a_2<SourceProvider> sourceProvider;
    private final he.a_2<BufferApi> bufferApiProvider;

    public SourceBufferApiFactory(he.a_2<SourceProvider> sourceProvider, he.a_2<BufferApi> bufferApiProvider) {
        this.sourceProvider = sourceProvider;
        this.bufferApiProvider = bufferApiProvider;
    }

    @Override
    public SourceBufferApi get() {
        return create(sourceProvider.get(), bufferApiProvider.get());
    }

    public static SourceBufferApiFactory createProvider(he.a_2<SourceProvider> sourceProvider, he.a_2<BufferApi> bufferApiProvider) {
        return new SourceBufferApiFactory(sourceProvider, bufferApiProvider);
    }

    /**
     * The source provider comes first, then the BufferApi that receives target-level writes.
     */
    public static SourceBufferApi create(SourceProvider sourceProvider, BufferApi bufferApi) {
        return new SourceBufferApi(sourceProvider, bufferApi);
    }
}
