/*
 * Creates a real player, registers for its Active event, and loads one progressive source whose
 * DrmConfig names a DRM system the player cannot use, then waits until the source reports an
 * error. Both events write into one list, so the exact-list assertion checks that the error came
 * and that no activation was recorded before the wait ended.
 */
package com.bitmovin.player.core

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.bitmovin.player.PendingServers
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.drm.DrmConfig
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.source.Source
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.source.SourceType
import com.bitmovin.player.runUntil
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlayerImplTest {
    @get:Rule
    val servers = PendingServers()

    @Test
    fun aPlaylistThatCannotBeBuiltIsReportedAndThePlayerDoesNotBecomeActive() {
        val player = Player.create(ApplicationProvider.getApplicationContext<Context>(), PlayerConfig(key = "key"))
        val events = mutableListOf<String>()
        player.on(PlayerEvent.Active::class) { events += "active" }
        // A DRM system the player has no support for (PlayReady's id): the source's media cannot be built.
        val config = SourceConfig(servers.url("tone.mp4"), SourceType.Progressive).apply {
            drmConfig = DrmConfig("http://127.0.0.1/licence", UUID.fromString("9a04f079-9840-4286-ab92-e65be0885f95"))
        }
        val source = Source.create(config)
        source.on(SourceEvent.Error::class) { events += "error" }

        player.load(source)
        runUntil { "error" in events }

        // An exact list rather than a contains check, so any "active" entry recorded before the
        // error fails the test.
        assertEquals(listOf("error"), events)
        player.destroy()
    }
}
