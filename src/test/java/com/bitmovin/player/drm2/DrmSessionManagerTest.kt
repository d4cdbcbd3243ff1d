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
import com.bitmovin.player.runUntil
import com.bitmovin.player.source.PlayerSource
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.drm.DrmSessionManager
import licensing.LicenseServer
import org.junit.After
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetAddress
import java.net.ServerSocket

/** Each source of a loaded playlist gets the DRM session manager its DrmConfig asks for. */
@RunWith(RobolectricTestRunner::class)
class DrmSessionManagerTest {
    /** Bound but not answering: the licence check stays pending while the test runs. */
    private val licence = LicenseServer(0).also { System.setProperty("player.licenseUrl", it.url()) }
    /** The media server has not answered yet, so the sources stay loading while the test runs. */
    private val media = ServerSocket(0, 50, InetAddress.getLoopbackAddress())

    @After
    fun stop() {
        media.close()
        licence.stop()
    }

    @Test
    fun keptAliveSessionsAreSharedByEqualConfigsAndClearSourcesGetNone() {
        val player = Player.create(ApplicationProvider.getApplicationContext<Context>(), PlayerConfig(key = "key"))
        val loaded = mutableListOf<Source>()
        player.on(SourceEvent.Load::class) { loaded += it.source }
        fun source(drm: WidevineConfig?) = Source.create(
            SourceConfig("http://127.0.0.1:${media.localPort}/film.mp4", SourceType.Progressive).apply { drmConfig = drm },
        )
        fun widevine(keepAlive: Boolean) = WidevineConfig("http://127.0.0.1:${media.localPort}/license").apply { shouldKeepDrmSessionsAlive = keepAlive }
        val sources = listOf(source(widevine(true)), source(widevine(true)), source(widevine(false)), source(null))

        player.load(PlaylistConfig(sources))
        runUntil { loaded.isNotEmpty() }
        val managers = sources.map { (it as PlayerSource).drmSessionManagerProvider }

        assertTrue(managers[0].drmSessionManager is CachedDrmSessionManager)
        assertSame(managers[0].drmSessionManager, managers[1].drmSessionManager)
        assertTrue(managers[2].drmSessionManager is DefaultDrmSessionManager)
        assertNotSame(managers[2].drmSessionManager, managers[2].drmSessionManager)
        assertSame(DrmSessionManager.DRM_UNSUPPORTED, managers[3].drmSessionManager)
        player.destroy()
    }
}
