/*
 * Drives OfflineContentManager against a local media server and a licence server, passing the
 * intents it sends to BitmovinDownloadService by hand. It checks the sequence of option states the
 * listener receives. Each test follows one order: manager() to create the manager and record its
 * OfflineContent, then getOptions(), then actions set on the latest options. Then comes process()
 * or deleteAll(), then runService(), then a runUntil wait on received or downloads(). Every report
 * is appended to received, so the tests count reports to know which step has finished. downloads()
 * reads the shared download manager, so it sees what the service queued or removed.
 */
package com.bitmovin.player.offline

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.bitmovin.player.api.deficiency.ErrorEvent
import com.bitmovin.player.api.media.thumbnail.ThumbnailTrack
import com.bitmovin.player.api.offline.OfflineContentManager
import com.bitmovin.player.api.offline.OfflineContentManagerListener
import com.bitmovin.player.api.offline.options.OfflineContentOptions
import com.bitmovin.player.api.offline.options.OfflineOptionEntryAction.Delete
import com.bitmovin.player.api.offline.options.OfflineOptionEntryAction.Download
import com.bitmovin.player.api.offline.options.OfflineOptionEntryState.Deleting
import com.bitmovin.player.api.offline.options.OfflineOptionEntryState.NotDownloaded
import com.bitmovin.player.api.offline.options.OfflineOptionEntryState.Suspended
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.source.SourceType
import com.bitmovin.player.download.OfflineDownloaderFactory
import com.bitmovin.player.offline.service.BitmovinDownloadService
import com.bitmovin.player.runUntil
import licensing.LicenseServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import java.nio.file.Files
import java.nio.file.Paths

/**
 * The offline manager of a source served here lists its options; downloads it queues wait on the
 * player licence (there is no key here, so they stay Suspended), and deleting removes them again.
 */
@RunWith(RobolectricTestRunner::class)
class OfflineContentManagerTest {
    /**
     * Started on port 0 while the test instance is built. Its url() goes into the
     * player.licenseUrl system property before the service field below is initialised. stop()
     * shuts it down after each test.
     */
    private val licence = LicenseServer(0).start().also { System.setProperty("player.licenseUrl", it.url()) }
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Robolectric builds and creates the download service once per test instance; runService()
     * calls its onStartCommand directly instead of the system starting it.
     */
    private val service = Robolectric.buildService(BitmovinDownloadService::class.java).create().get()
    /**
     * Every onOptionsAvailable report, in arrival order; the tests wait on its size and read
     * last() for the newest states.
     */
    private val received = mutableListOf<OfflineContentOptions>()
    /**
     * onError events; each test ends by asserting this stayed empty.
     */
    private val errors = mutableListOf<ErrorEvent>()

    @After
    fun stop() = licence.stop()

    @Test
    fun aProgressiveDownloadIsQueuedAndDeleted() {
        val server = StandInServer(0, Paths.get("stubs/server/catalogue.json")).start()
        // A single .ts file as a progressive source, which the test expects to yield exactly one
        // video option; single() below throws otherwise.
        val manager = manager(SourceConfig(server.baseUrl() + "media/segment.ts", SourceType.Progressive))

        manager.getOptions()
        runUntil { received.isNotEmpty() }
        // The action is set on the options object the listener received, and that same object is
        // handed back to process().
        received.last().videoOptions.single().action = Download
        manager.process(received.last())
        // runService() delivers what process() asked of the service; the second report, Suspended,
        // is only awaited after that.
        runService()
        runUntil { received.size == 2 }
        // Deleting also produces a report: it is the third one in received, in state Deleting.
        manager.deleteAll()
        runService()
        // Waits on the download manager itself rather than on a report, since removing the
        // download is the service's work.
        runUntil { downloads().isEmpty() }
        manager.getOptions()
        // The fourth report comes from this getOptions(), after removal, back in NotDownloaded.
        runUntil { received.size == 4 }

        assertEquals(listOf(NotDownloaded, Suspended, Deleting, NotDownloaded), received.map { it.videoOptions.single().state })
        assertEquals(listOf<ErrorEvent>(), errors)
        server.stop()
    }

    @Test
    fun aDashSourceOffersItsRenditionsAndOneIsDeletedAlone() {
        val dir = Files.createTempDirectory("dash")
        Files.copy(Paths.get("stubs/server/catalogue.json"), dir.resolve("catalogue.json"))
        // The manifest is written as media/film.mpd in a temp directory beside a copy of the
        // catalogue, and the server is started from that copy.
        Files.write(Files.createDirectories(dir.resolve("media")).resolve("film.mpd"), MPD.toByteArray())
        val server = StandInServer(0, dir.resolve("catalogue.json")).start()
        val manager = manager(SourceConfig(server.baseUrl() + "media/film.mpd", SourceType.Dash))

        manager.getOptions()
        runUntil { received.isNotEmpty() }
        val options = received.last()
        // Ids, sizes and language come straight from the Representation and AdaptationSet
        // attributes of MPD.
        assertEquals(listOf("360p", "720p"), options.videoOptions.map { it.id })
        assertEquals(listOf(640 to 360, 1280 to 720), options.videoOptions.map { it.width to it.height })
        assertEquals("en", options.audioOptions.single().language)
        // Only 720p and the audio track are queued; 360p is left alone and stays NotDownloaded.
        options.videoOptions[1].action = Download
        options.audioOptions[0].action = Download
        manager.process(options)
        runService()
        // More than one report may arrive here, so it waits on the latest state of both queued
        // entries instead of on a count.
        runUntil { received.last().audioOptions[0].state == Suspended && received.last().videoOptions[1].state == Suspended }
        // Deleting only 720p leaves the audio download in place, hence one download left below.
        received.last().videoOptions[1].action = Delete
        manager.process(received.last())
        runService()
        runUntil { downloads().size == 1 }
        manager.getOptions()
        runUntil { received.last().videoOptions[1].state == NotDownloaded }

        // Order is 360p, 720p, then audio: 360p was never queued, 720p was deleted, and audio is
        // still Suspended.
        assertEquals(listOf(NotDownloaded, NotDownloaded, Suspended), received.last().run { videoOptions + audioOptions }.map { it.state })
        assertEquals(listOf<ErrorEvent>(), errors)
        server.stop()
    }

    @Test
    fun aQueuedThumbnailTrackIsDeleted() {
        val server = StandInServer(0, Paths.get("stubs/server/catalogue.json")).start()
        val source = SourceConfig(server.baseUrl() + "media/segment.ts", SourceType.Progressive)
        // A thumbnail track on the source adds a thumbnailOption to the options, hence the !!
        // reads below.
        source.thumbnailTrack = ThumbnailTrack(server.baseUrl() + "media/thumbs.vtt")
        val manager = manager(source)

        manager.getOptions()
        runUntil { received.isNotEmpty() }
        received.last().thumbnailOption!!.action = Download
        manager.process(received.last())
        runService()
        runUntil { received.size == 2 }
        // Only the thumbnail was queued, so it is the one download.
        assertEquals(1, downloads().size)
        received.last().thumbnailOption!!.action = Delete
        manager.process(received.last())
        runService()
        runUntil { downloads().isEmpty() }

        assertEquals(listOf<Any>(), downloads())
        assertEquals(listOf<ErrorEvent>(), errors)
        server.stop()
    }

    /**
     * Set by manager() as a side effect, so downloads() may only be called once manager() has run.
     */
    private lateinit var content: OfflineContent

    /**
     * The temp directory path serves as the manager's location. Through also, the same path,
     * source and "content" id go into the OfflineContent stored in content. downloads() then
     * queries this manager's downloads.
     */
    private fun manager(source: SourceConfig) = OfflineContentManager.getOfflineContentManager(
        source, Files.createTempDirectory("offline").toString().also { content = OfflineContent(source, it, "content") }, "content", object : OfflineContentManagerListener {
            override fun onOptionsAvailable(sourceConfig: SourceConfig, offlineContentOptions: OfflineContentOptions) {
                received += offlineContentOptions
            }
            override fun onError(sourceConfig: SourceConfig, event: ErrorEvent) { errors += event }
            // Completion, progress, suspend and resume callbacks are ignored; these tests only
            // look at options and errors.
            override fun onCompleted(sourceConfig: SourceConfig, offlineContentOptions: OfflineContentOptions?) {}
            override fun onProgress(sourceConfig: SourceConfig, progress: Float) {}
            override fun onDrmLicenseUpdated(sourceConfig: SourceConfig) {}
            override fun onSuspended(sourceConfig: SourceConfig) {}
            override fun onResumed(sourceConfig: SourceConfig) {}
        }, app)

    /** The content's downloads, in the download manager its service shares. */
    private fun downloads() = OfflineDownloaderFactory.instance.createDownloader(content, app, "").getCurrentDownloads()

    /** Hands the intents the manager sent to its download service, as the system would. */
    private fun runService() {
        // Each pass takes the next intent started as a service from Robolectric's shadow, which
        // consumes it. It delivers that intent with flags 0 and start id 1. Intents started while
        // handling one are picked up too, and the loop returns once none is left.
        while (true) service.onStartCommand(shadowOf(app).nextStartedService ?: return, 0, 1)
    }

    /**
     * The ids, widths, heights and lang="en" in MPD are the values the DASH test expects to find
     * in its options.
     */
    private companion object {
        /** Two video renditions and an English audio track; options come from the manifest alone. */
        const val MPD = """<?xml version="1.0"?>
<MPD xmlns="urn:mpeg:dash:schema:mpd:2011" type="static" mediaPresentationDuration="PT10S" minBufferTime="PT2S">
 <Period>
  <AdaptationSet mimeType="video/mp4" codecs="avc1.42c01e">
   <Representation id="360p" bandwidth="500000" width="640" height="360"><BaseURL>v360.mp4</BaseURL><SegmentBase indexRange="0-100"/></Representation>
   <Representation id="720p" bandwidth="1500000" width="1280" height="720"><BaseURL>v720.mp4</BaseURL><SegmentBase indexRange="0-100"/></Representation>
  </AdaptationSet>
  <AdaptationSet mimeType="audio/mp4" codecs="mp4a.40.2" lang="en">
   <Representation id="en" bandwidth="128000" audioSamplingRate="48000"><BaseURL>en.mp4</BaseURL><SegmentBase indexRange="0-100"/></Representation>
  </AdaptationSet>
 </Period>
</MPD>"""
    }
}
