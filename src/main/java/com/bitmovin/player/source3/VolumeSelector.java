/*
 * Static helpers around a NetworkClient: an unchecked cast to MutableState, dispatching several
 * system actions in order, and choosing the volume that matches the current connection state.
 */
package com.bitmovin.player.source3;

import com.bitmovin.player.common.ConnectionState;
import com.bitmovin.player.common.Volume;
import kotlin.jvm.internal.Intrinsics;


public final class VolumeSelector {
    @SuppressWarnings("unchecked")
    private static final <T> MutableState<T> castToMutableState(StateValue<T> $this$castToMutable) {
        return (MutableState<T>) $this$castToMutable;
    }

    public static final MutableState toMutableState(StateValue $this$toMutable) {
        return castToMutableState($this$toMutable);
    }

    private static final void dispatchEach(NetworkClient $this$dispatchEach, SystemAction... actions) {
        int length = actions.length;
        // Actions are dispatched one by one in argument order; an empty call dispatches nothing,
        // and an exception stops the remaining ones.
        for (int index = 0; index < length; ++index) {
            SystemAction it = actions[index];
            $this$dispatchEach.dispatch(it);
        }

    }

    public static final void dispatch(NetworkClient $this$dispatch, SystemAction... actions) {
        dispatchEach($this$dispatch, actions);
    }

    public static final Volume getVolume(NetworkClient $this$volume) {
        Intrinsics.checkNotNullParameter($this$volume, "<this>");

        ConnectionState value = $this$volume.getConnectionState().getValue();
        // Only Connected picks the connected volume; every other connection state, read once here,
        // gets the disconnected volume.
        return (value == ConnectionState.Connected
                ? $this$volume.getConnectedVolume() : $this$volume.getDisconnectedVolume()).getValue();
    }
}
