/*
 * Checks two stores: NetworkClient's state, whose mute and volume depend on the remote connection,
 * and PlayerStore, where source ids are inserted by index and only a listed id can become active.
 */
package com.bitmovin.player.source3

import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.PlaybackConfig
import com.bitmovin.player.common.ConnectionState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class StoreTest {
    @Test
    fun muteAndVolumeFollowTheConnection() {
        // isMuted in the playback config makes the state start muted.
        val state = NetworkClient.create(PlayerConfig(playbackConfig = PlaybackConfig(isMuted = true)))
        assertTrue(VolumeSelector.getVolume(state).isMuted)
        state.dispatch(SystemAction.SetRemoteConnection(ConnectionState.Connected))
        // While connected, the remote volume of 40 is what VolumeSelector reports.
        state.dispatch(SystemAction.SetRemoteVolume(40))
        assertEquals(40, VolumeSelector.getVolume(state).value)
        state.dispatch(SystemAction.SetRemoteConnection(ConnectionState.Disconnected))
        // After disconnecting, unmuting locally reports the local volume of 100, not the remote
        // 40.
        state.dispatch(SystemAction.UnmuteLocal)
        assertEquals(false, VolumeSelector.getVolume(state).isMuted)
        assertEquals(100, VolumeSelector.getVolume(state).value)
    }

    @Test
    fun anUnregisteredSourceCannotBecomeActive() {
        val store = PlayerStore(MutableStateValue(listOf("a")), MutableStateValue("a"))
        // Index 0 puts b in front of a.
        store.dispatch(PlayerAction.AddSourceId("b", 0))
        store.dispatch(PlayerAction.SetActiveSourceId("b"))
        assertEquals(listOf("b", "a"), store.sourceIds.value)
        // c is not in sourceIds, so dispatch throws and the active id stays b.
        assertThrows(IllegalArgumentException::class.java) { store.dispatch(PlayerAction.SetActiveSourceId("c")) }
        assertEquals("b", store.activeSourceId.value)
    }
}
