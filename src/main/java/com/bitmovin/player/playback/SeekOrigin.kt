package com.bitmovin.player.playback

/** Who asked for a seek or time shift: the app through the public API, or the player itself. */
enum class SeekOrigin {
    Public,
    Internal,
}
