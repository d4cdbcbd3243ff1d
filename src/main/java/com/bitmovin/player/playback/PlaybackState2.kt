package com.bitmovin.player.playback

/** Playback state of the player, as the store keeps it. */
enum class PlaybackState2 {
    Initial,
    Play,
    Playing,
    Paused,
    Stalled,
    Finished,
    ;

    fun isDifferent(other: PlaybackState2): Boolean = this != other
}
