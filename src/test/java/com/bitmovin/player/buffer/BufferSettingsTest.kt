/*
 * Builds the store chain by hand: a player store from a state store and a network client, a
 * playlist of one DASH source, and a playback store over both. A buffer settings processing
 * service then links that playback store to a fresh BufferLoadControl. The targets are written
 * through a buffer API made over the player store, and the main looper is idled before the load
 * control is read, so any work the service posts to its main scope has run by then.
 */
package com.bitmovin.player.buffer

import android.os.Looper
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.buffer.BufferType
import com.bitmovin.player.api.playlist.PlaylistConfig
import com.bitmovin.player.api.source.Source
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.source.SourceType
import com.bitmovin.player.buffer2.BufferLoadControl
import com.bitmovin.player.core2.MainScopeProviderImpl
import com.bitmovin.player.factories.PlayerStoreProvider
import com.bitmovin.player.source3.NetworkClient
import com.bitmovin.player.source3.PlaybackStoreImplFactory
import com.bitmovin.player.source3.PlayerStoreImplFactory
import com.bitmovin.player.source3.StateStoreFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Buffer targets set through the player's buffer API reach the engine's load control, as the player's graph joins them. */
@RunWith(RobolectricTestRunner::class)
class BufferSettingsTest {
    @Test
    fun targetLevelsSetThroughTheBufferApiDecideWhenTheEngineLoads() {
        val config = PlayerConfig()
        val store = PlayerStoreImplFactory.newInstance(StateStoreFactory.newInstance(), NetworkClient.create(config))
        val sources = PlaylistConfig(listOf(Source.create(SourceConfig("http://127.0.0.1/film.mpd", SourceType.Dash))))
        val playback = PlaybackStoreImplFactory.newInstance(store, PlayerStoreProvider.provideStore(config, sources))
        val loadControl = BufferLoadControl()
        // The created service is not kept; the test relies on its creation alone to link the
        // playback store to loadControl.
        BufferSettingsProcessingServiceFactory.create(MainScopeProviderImpl(), playback, loadControl)

        // The API is made over the player store, not the playback store, so a target has to travel
        // store, playback store, service, load control before the assertions can see it.
        val buffer = BufferApiProvider.createBufferApi(store)
        buffer.setTargetLevel(BufferType.ForwardDuration, 20.0)
        buffer.setTargetLevel(BufferType.BackwardDuration, 8.0)
        // Without this idle, work posted to the main looper would still be queued when the
        // assertions run.
        shadowOf(Looper.getMainLooper()).idle()

        // Comparing the two values as one pair reports both in a single failure message.
        assertEquals(20.0 to 8.0, loadControl.maxBuffer to loadControl.backBufferDuration)
        // Loading goes on below the forward target and stops at it.
        assertTrue(loadControl.shouldContinueLoading(0, 19_000_000, 1f))
        // Taking the middle argument as microseconds of buffered media, 19_000_000 is 19 s, one
        // second short of the 20 s target, and 20_000_000 is exactly 20 s, so a buffer equal to
        // the target already counts as reached.
        assertFalse(loadControl.shouldContinueLoading(0, 20_000_000, 1f))
    }
}
