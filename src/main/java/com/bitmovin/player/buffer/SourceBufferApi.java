/*
 * Splits the BufferApi contract: level reads come from whichever source the SourceProvider reports
 * as current at call time, while target level writes go to the wrapped BufferApi.
 */
package com.bitmovin.player.buffer;

import com.bitmovin.player.api.buffer.BufferApi;
import com.bitmovin.player.api.buffer.BufferLevel;
import com.bitmovin.player.api.buffer.BufferType;
import com.bitmovin.player.api.media.MediaType;
import com.bitmovin.player.source.SourceProvider;

public final class SourceBufferApi implements BufferApi {
    private final BufferApi limitedBufferApi;
    private final SourceProvider sourceProvider;

    public SourceBufferApi(SourceProvider sourceProvider, BufferApi limitedBufferApi) {
        this.sourceProvider = sourceProvider;
        this.limitedBufferApi = limitedBufferApi;
    }

    @Override
    public BufferLevel getLevel(BufferType bufferType, MediaType mediaType) {
        // The current source is looked up on every call, so reads follow source switches without
        // rebuilding this object.
        return this.sourceProvider.getCurrentSource().getBufferLevel(bufferType, mediaType);
    }

    @Override
    public void setTargetLevel(BufferType bufferType, double d) {
        this.limitedBufferApi.setTargetLevel(bufferType, d);
    }
}
