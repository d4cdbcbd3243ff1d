package com.bitmovin.player.api.playlist

data class PlaylistOptions @JvmOverloads constructor(
    val preloadAllSources: Boolean = false,
    val replayMode: ReplayMode? = null,
)

/** Which source plays again when a finished playlist is replayed. */
enum class ReplayMode {
    FirstSource,
    LastSource,
}
