package com.bitmovin.player.common

/** State of the connection to a remote (cast) receiver. */
enum class ConnectionState {
    Disconnected,
    Connecting,
    Connected,
    Disconnecting,
}
