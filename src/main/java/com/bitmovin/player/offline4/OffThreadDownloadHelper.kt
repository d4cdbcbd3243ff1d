/*
 * Prepares a DownloadHelper on its own started handler thread and lets a caller block until that
 * preparation ends. createAndPrepareDownloadHandler runs in runBlocking on a context built from
 * the thread's looper and registers this object as the prepare callback. onPrepared and
 * onPrepareError set two flags that waitUntilPrepared polls. close cancels the context, quits the
 * thread and releases the helper, so a later create call builds a new one.
 */
package com.bitmovin.player.offline4

import com.bitmovin.player.core2.AppModule
import com.bitmovin.player.core2.TimeSource
import com.bitmovin.player.core2.TimeUnits.secondsToMillisValue
import com.bitmovin.player.offline.OfflineMediaSourceKt.createDownloadHelper
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import java.io.Closeable
import java.io.IOException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.RendererCapabilities
import com.google.android.exoplayer2.offline.DownloadHelper
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector

internal class OffThreadDownloadHelper(
    private val dependencyCreator: AppModule,
    private val timeProvider: TimeSource,
) : DownloadHelper.Callback, Closeable {

    /**
     * The thread and context are created on first use, so constructing the class starts no thread.
     */
    private val handlerThreadLazy = lazy {
        dependencyCreator.createHandlerThread("OffThreadDownloadHelper").apply { start() }
    }
    private val handlerThread by handlerThreadLazy

    private val downloadManagerLazy = lazy { dependencyCreator.createMediaQueue(handlerThread.looper, null) }
    private val downloadManager by downloadManagerLazy

    @Volatile
    private var prepared = false
        private set

    @Volatile
    private var prepareFailed = false
        private set

    override fun onPrepared(helper: DownloadHelper) {
        prepared = true
        prepareFailed = false
    }

    override fun onPrepareError(helper: DownloadHelper, e: IOException) {
        prepared = false
        prepareFailed = true
    }

    fun createAndPrepareDownloadHandler(
        mediaItem: MediaItem,
        dataSourceFactory: MediaSource?,
        trackSelectorParameters: DefaultTrackSelector.Parameters = DownloadHelper.DEFAULT_TRACK_SELECTOR_PARAMETERS_WITHOUT_CONTEXT,
        rendererCapabilities: Array<RendererCapabilities> = emptyArray(),
    ) = runBlocking(downloadManager) {
        // An existing helper is returned as is and is not prepared again; only a newly created one
        // is stored and given this object as its callback.
        downloadHelper ?: createDownloadHelper(
            mediaItem,
            dataSourceFactory,
            trackSelectorParameters,
            rendererCapabilities,
        ).apply {
            downloadHelper = this
            prepare(this@OffThreadDownloadHelper)
        }
    }

    // Busy-waits until preparation has finished, failed or the timeout has elapsed.
    fun waitUntilPrepared(timeoutSeconds: Double): Boolean {
        // Returns true only if onPrepared has fired; an error or an elapsed timeout both return
        // false.
        val startTime = timeProvider.getCurrentTime()

        while (
            !prepared &&
            !prepareFailed &&
            (timeProvider.getCurrentTime() - startTime) < secondsToMillisValue(timeoutSeconds)
        ) {
            Thread.`yield`()
        }

        return prepared
    }

    var downloadHelper: DownloadHelper? = null
        private set

    override fun close() {
        prepared = false
        downloadManager.cancel()
        if (handlerThread.isAlive) {
            handlerThread.quit()
        }

        downloadHelper?.release()
        downloadHelper = null
    }
}
