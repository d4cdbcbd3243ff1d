/*
 * Injection provider for SourceBufferApi: each get resolves a SourceProvider and a BufferApi from
 * their providers and builds a new instance around them.
 */
package com.bitmovin.player.buffer;

import com.bitmovin.player.api.buffer.BufferApi;
import com.bitmovin.player.source.SourceProvider;
import javax.inject.Provider;

public final class SourceBufferApiFactory implements Provider<SourceBufferApi> {

    private final Provider<SourceProvider> sourceProvider;
    private final Provider<BufferApi> bufferApiProvider;

    public SourceBufferApiFactory(Provider<SourceProvider> sourceProvider, Provider<BufferApi> bufferApiProvider) {
        this.sourceProvider = sourceProvider;
        this.bufferApiProvider = bufferApiProvider;
    }

    @Override
    public SourceBufferApi get() {
        // Both dependencies are fetched again on every call, not cached here.
        return create(sourceProvider.get(), bufferApiProvider.get());
    }

    public static SourceBufferApiFactory createProvider(Provider<SourceProvider> sourceProvider, Provider<BufferApi> bufferApiProvider) {
        return new SourceBufferApiFactory(sourceProvider, bufferApiProvider);
    }

    /**
     * The BufferApi passed here becomes the target that setTargetLevel forwards to, while level
     * reads go through the SourceProvider.
     */
    public static SourceBufferApi create(SourceProvider sourceProvider, BufferApi bufferApi) {
        return new SourceBufferApi(sourceProvider, bufferApi);
    }
}
