/*
 * Reports buffer levels from a TimeRangeBufferLevelProvider, except while the store's network
 * client is connected or connecting, when it reports a placeholder level of -1 instead.
 */
package com.bitmovin.player.buffer;

import com.bitmovin.player.api.buffer.BufferLevel;
import com.bitmovin.player.api.buffer.BufferType;
import com.bitmovin.player.api.media.MediaType;
import com.bitmovin.player.common.ConnectionStateKt;
import com.bitmovin.player.source3.SourceStore2;

public final class StoreBufferLevelProvider implements BufferLevelProvider {
    private final TimeRangeBufferLevelProvider localBufferLevelProvider;
    private final SourceStore2 store;

    public StoreBufferLevelProvider(SourceStore2 sourceStore2, TimeRangeBufferLevelProvider timeRangeBufferLevelProvider) {
        this.store = sourceStore2;
        this.localBufferLevelProvider = timeRangeBufferLevelProvider;
    }

    private final boolean isBufferSuppressed() {
        // Reads the connection state value fresh on each call, so the result switches as soon as
        // the state changes.
        return ConnectionStateKt.isConnectedOrConnecting(this.store.getNetworkClient().getConnectionState().getValue());
    }

    @Override
    public BufferLevel getLevel(BufferType bufferType, MediaType mediaType) {
        if (isBufferSuppressed()) {
            // Both numbers are -1, and the requested media and buffer types are echoed back.
            return new BufferLevel(-1.0d, -1.0d, mediaType, bufferType);
        }
        return this.localBufferLevelProvider.getLevel(bufferType, mediaType);
    }
}
