/*
 * Exposes the buffer API over a PlayerStore2. Level queries return fixed zero values. Target
 * changes become SystemAction dispatches on the store, but only while the store's network client
 * is neither connected nor connecting.
 */
package com.bitmovin.player.buffer;

import com.bitmovin.player.api.buffer.BufferApi;
import com.bitmovin.player.api.buffer.BufferLevel;
import com.bitmovin.player.api.buffer.BufferType;
import com.bitmovin.player.api.media.MediaType;
import com.bitmovin.player.common.ConnectionStateKt;
import com.bitmovin.player.source3.PlayerStore2;
import com.bitmovin.player.source3.SystemAction;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;

public final class StoreBufferApi implements BufferApi {

    @NotNull
    private final PlayerStore2 store;

    public StoreBufferApi(@NotNull PlayerStore2 store) {
        Intrinsics.checkNotNullParameter(store, "store");
        this.store = store;
    }

    /**
     * True when the network client's current connection state counts as connected or connecting;
     * the state is read fresh on each call.
     */
    private final boolean isBuffering() {
        return ConnectionStateKt.isConnectedOrConnecting(this.store.getNetworkClient().getConnectionState().getValue());
    }

    @Override // com.bitmovin.player.api.buffer.BufferApi
    @NotNull
    public BufferLevel getLevel(@NotNull BufferType type, @NotNull MediaType media) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(media, "media");
        // Both the level and the target are 0.0; only the requested media and type are echoed
        // back.
        return new BufferLevel(0.0d, 0.0d, media, type);
    }

    @Override // com.bitmovin.player.api.buffer.BufferApi
    public void setTargetLevel(@NotNull BufferType type, double duration) {
        Intrinsics.checkNotNullParameter(type, "type");
        // While connected or connecting, the new target is dropped without any error or dispatch.
        if (isBuffering()) {
            return;
        }
        // Only the two duration types reach the store; any other type returns without dispatching.
        switch (type) {
            case ForwardDuration:
                this.store.dispatch(new SystemAction.SetForwardTargetBufferLevel(duration));
                return;
            case BackwardDuration:
                this.store.dispatch(new SystemAction.SetBackwardTargetBufferLevel(duration));
                return;
            default:
                return;
        }
    }
}
