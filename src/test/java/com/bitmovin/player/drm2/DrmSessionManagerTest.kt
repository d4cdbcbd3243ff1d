/*
 * Loads a four-source playlist into a real player, waits for the first Load event and reads each
 * source's drmSessionManagerProvider through a cast to PlayerSource. The first two sources carry
 * separately built Widevine configs with equal fields and keep-alive on, the third has keep-alive
 * off, and the fourth has no DRM.
 */
package com.bitmovin.player.drm2

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.drm.WidevineConfig
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.playlist.PlaylistConfig
import com.bitmovin.player.api.source.Source
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.source.SourceType
import com.bitmovin.player.PendingServers
import com.bitmovin.player.runUntil
import com.bitmovin.player.source.PlayerSource
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.drm.DrmSessionManager
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Each source of a loaded playlist gets the DRM session manager its DrmConfig asks for. */
@RunWith(RobolectricTestRunner::class)
class DrmSessionManagerTest {
    @get:Rule
    val servers = PendingServers()

    @Test
    fun keptAliveSessionsAreSharedByEqualConfigsAndClearSourcesGetNone() {
        val player = Player.create(ApplicationProvider.getApplicationContext<Context>(), PlayerConfig(key = "key"))
        val loaded = mutableListOf<Source>()
        player.on(SourceEvent.Load::class) { loaded += it.source }
        fun source(drm: WidevineConfig?) = Source.create(
            SourceConfig(servers.url("film.mp4"), SourceType.Progressive).apply { drmConfig = drm },
        )
        // Each call builds a new config object, so the first two sources share a manager through
        // equal configs, not the same instance.
        fun widevine(keepAlive: Boolean) = WidevineConfig(servers.url("license")).apply { shouldKeepDrmSessionsAlive = keepAlive }
        val sources = listOf(source(widevine(true)), source(widevine(true)), source(widevine(false)), source(null))

        player.load(PlaylistConfig(sources))
        // Only the first Load is awaited; the test relies on all four providers already being set
        // by then.
        runUntil { loaded.isNotEmpty() }
        // The cast fails if Source.create returns something other than a PlayerSource.
        val managers = sources.map { (it as PlayerSource).drmSessionManagerProvider }

        assertTrue(managers[0].drmSessionManager is CachedDrmSessionManager)
        assertSame(managers[0].drmSessionManager, managers[1].drmSessionManager)
        assertTrue(managers[2].drmSessionManager is DefaultDrmSessionManager)
        // Without keep-alive, each read of drmSessionManager yields a new manager, so two reads on
        // the same provider differ.
        assertNotSame(managers[2].drmSessionManager, managers[2].drmSessionManager)
        // A source with no DrmConfig gets the engine's shared DRM_UNSUPPORTED manager.
        assertSame(DrmSessionManager.DRM_UNSUPPORTED, managers[3].drmSessionManager)
        player.destroy()
    }
}
