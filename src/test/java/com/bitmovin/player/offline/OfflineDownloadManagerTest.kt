package com.bitmovin.player.offline

import android.app.Application
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.offline.DefaultDownloadIndex
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadRequest
import com.google.android.exoplayer2.offline.DownloaderFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.nio.file.Files

/**
 * The download manager tells its state listeners when a requested resume or pause has taken effect.
 */
@RunWith(RobolectricTestRunner::class)
class OfflineDownloadManagerTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun listenersHearResumedWhenAResumeTakesEffectAndPausedWhenAPauseDoes() {
        val dir = Files.createTempDirectory("state").toFile()
        val factory = DownloaderFactory { error("no download runs here") }
        // A new manager starts paused and asks to resume, since no stored state says suspended.
        val manager = OfflineDownloadManager(
            app, DefaultDownloadIndex(StandaloneDatabaseProvider(app), "state"), factory,
            dir.resolve("state"), dir.resolve("ctn"), dir.resolve("wctn"),
        )
        val heard = mutableListOf<String>()
        manager.addDownloadStateListener(object : DownloadStateListener {
            override fun onPaused() { heard += "paused" }
            override fun onResumed() { heard += "resumed" }
        })
        val request = DownloadRequest.Builder("id", Uri.parse("https://example.invalid/a.mp4")).build()

        // A download changing after the resume request is the resume taking effect.
        manager.onDownloadChanged(manager.downloadManager, Download(request, Download.STATE_DOWNLOADING, 0, 0, -1, 0, 0), null)
        manager.downloadManager.resumeDownloads()
        manager.pauseDownloads()
        // The engine going idle after the pause request is the pause taking effect.
        manager.onIdle(manager.downloadManager)

        assertEquals(listOf("resumed", "paused"), heard)
    }
}
