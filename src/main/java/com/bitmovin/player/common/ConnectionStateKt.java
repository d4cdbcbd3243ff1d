/*
 * Predicates over ConnectionState that group one in-between state with Connected. Each rejects a
 * null receiver, then compares enum identity.
 */
package com.bitmovin.player.common;

import kotlin.jvm.internal.Intrinsics;


public final class ConnectionStateKt {
    /**
     * True only for Connected or Disconnecting. Connecting and every other state give false.
     */
    public static final boolean isConnectedOrDisconnecting(ConnectionState connectionState) {
        Intrinsics.checkNotNullParameter(connectionState, "<this>");
        return connectionState == ConnectionState.Connected || connectionState == ConnectionState.Disconnecting;
    }

    public static final boolean isConnectedOrConnecting(ConnectionState connectionState) {
        Intrinsics.checkNotNullParameter(connectionState, "<this>");
        return connectionState == ConnectionState.Connected || connectionState == ConnectionState.Connecting;
    }
}
