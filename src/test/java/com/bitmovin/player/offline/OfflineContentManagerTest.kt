package com.bitmovin.player.offline

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.bitmovin.player.api.deficiency.ErrorEvent
import com.bitmovin.player.api.offline.OfflineContentManager
import com.bitmovin.player.api.offline.OfflineContentManagerListener
import com.bitmovin.player.api.offline.options.OfflineContentOptions
import com.bitmovin.player.api.offline.options.OfflineOptionEntryAction
import com.bitmovin.player.api.offline.options.OfflineOptionEntryState
import com.bitmovin.player.api.offline.options.OfflineOptionEntryState.Deleting
import com.bitmovin.player.api.offline.options.OfflineOptionEntryState.NotDownloaded
import com.bitmovin.player.api.offline.options.OfflineOptionEntryState.Suspended
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.source.SourceType
import com.bitmovin.player.download.OfflineDownloaderFactory
import com.bitmovin.player.offline.service.BitmovinDownloadService
import licensing.LicenseServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import java.nio.file.Files
import java.nio.file.Paths
import java.time.Duration

/**
 * The offline manager of a source served here lists its options; a download it queues waits on the
 * player licence (no key here), and deleting removes it again.
 */
@RunWith(RobolectricTestRunner::class)
class OfflineContentManagerTest {
    private val licence = LicenseServer(0).start().also { System.setProperty("player.licenseUrl", it.url()) }
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val states = mutableListOf<OfflineOptionEntryState>()
    private var options: OfflineContentOptions? = null
    private val errors = mutableListOf<ErrorEvent>()

    @Test
    fun listsQueuesAndDeletesADownload() {
        val server = StandInServer(0, Paths.get("stubs/server/catalogue.json")).start()
        val source = SourceConfig(server.baseUrl() + "media/segment.ts", SourceType.Progressive)
        val folder = Files.createTempDirectory("offline").toString()
        val manager = OfflineContentManager.getOfflineContentManager(source, folder, "segment", listener(), app)
        val service = Robolectric.buildService(BitmovinDownloadService::class.java).create().get()

        manager.getOptions()
        runUntil { states.isNotEmpty() }
        options!!.videoOptions.single().action = OfflineOptionEntryAction.Download
        manager.process(options!!)
        runService(service)
        runUntil { states.last() != NotDownloaded }
        manager.deleteAll()
        runService(service)
        runUntil { OfflineDownloaderFactory.instance.downloadManagers.all { it.getCurrentDownloads().isEmpty() } }
        manager.getOptions()
        runUntil { states.size == 4 }

        // Queued but paused (Suspended): with no licence key the download service never lets downloads run.
        assertEquals(listOf(NotDownloaded, Suspended, Deleting, NotDownloaded), states)
        assertEquals(listOf<ErrorEvent>(), errors)
        server.stop()
        licence.stop()
    }

    private fun listener() = object : OfflineContentManagerListener {
        override fun onOptionsAvailable(sourceConfig: SourceConfig, offlineContentOptions: OfflineContentOptions) {
            options = offlineContentOptions
            states += offlineContentOptions.videoOptions.single().state
        }
        override fun onError(sourceConfig: SourceConfig, event: ErrorEvent) { errors += event }
        override fun onCompleted(sourceConfig: SourceConfig, offlineContentOptions: OfflineContentOptions?) {}
        override fun onProgress(sourceConfig: SourceConfig, progress: Float) {}
        override fun onDrmLicenseUpdated(sourceConfig: SourceConfig) {}
        override fun onSuspended(sourceConfig: SourceConfig) {}
        override fun onResumed(sourceConfig: SourceConfig) {}
    }

    /** Hands the intents the manager sent to its download service, as the system would. */
    private fun runService(service: BitmovinDownloadService) {
        while (true) service.onStartCommand(shadowOf(app).nextStartedService ?: return, 0, 1)
    }

    private fun runUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(2)
        }
    }
}
