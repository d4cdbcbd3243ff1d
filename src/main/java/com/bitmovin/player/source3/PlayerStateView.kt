package com.bitmovin.player.source3

import com.bitmovin.player.common.ConnectionState
import com.bitmovin.player.common.Volume
import com.bitmovin.player.playback.PlaybackState2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The player-wide state as the player's parts read it through the store (PlayerStore2.getState and
 * its other names): the player's sources, playback and time from the PlayerStore, the remote
 * connection and the local volume from the NetworkClient. The PlayerStore is looked up when read, as it is
 * registered only once a playlist is loaded, after the player-wide parts (the volume) are made.
 */
class PlayerStateView internal constructor(private val store: StateStore, private val system: NetworkClient) {
    private val player: PlayerStore get() = store.get(PlayerStore::class, null)
    val sourceIds: StateValue<List<String>> get() = player.sourceIds
    val activeSourceId: StateValue<String> get() = player.activeSourceId
    val playbackState: StateValue<PlaybackState2> get() = player.playback
    val playbackTime: StateValue<Double> get() = player.playbackTime
    val connectionState: StateValue<ConnectionState> get() = system.connectionState
    val connection: StateValue<ConnectionState> get() = system.connectionState

    /** The local volume, the one the player and its ads play at when nothing is cast. */
    val volume: StateValue<Volume> get() = system.disconnectedVolume

    /** Playback as one value: getPlayback().getState(). */
    val playback: Holder<PlaybackState2> get() = Holder(player.playback)

    /** Whether a cast session is connected, read when asked. */
    val castingActive: StateValue<Boolean>
        get() = object : StateValue<Boolean> {
            override fun getValue() = system.connectionState.value == ConnectionState.Connected
            override fun getFlow(): StateFlow<Boolean> = MutableStateFlow(value)
        }

    /** One state value under the name `state`. */
    class Holder<T>(val state: StateValue<T>)
}
