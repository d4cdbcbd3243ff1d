package com.bitmovin.player.offline

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import com.bitmovin.player.download.DownloadProgressUtils
import com.bitmovin.player.errors.ThrowableUtils
import com.bitmovin.player.offline2.DownloadManagerProvider
import com.bitmovin.player.offline2.OfflineReadiness
import com.bitmovin.player.offline2.OfflineStateManager
import com.bitmovin.player.serialization.ResumeState
import com.google.android.exoplayer2.offline.DownloadManager
import java.io.File
import java.io.IOException
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloaderFactory
import com.google.android.exoplayer2.offline.WritableDownloadIndex
import com.google.android.exoplayer2.util.Log

/**
 * A download manager that stores its [ResumeState] and notifies registered
 * [DownloadStateListener]s.
 */
open class OfflineDownloadManager(
    context: Context,
    downloadIndex: WritableDownloadIndex,
    downloaderFactory: DownloaderFactory,
    downloadStateFile: File,
    completedTaskCountFile: File,
    completedTaskWeightFile: File
) : DownloadManager(context, downloadIndex, downloaderFactory), DownloadManager.Listener {

    /**
     * Both must be assigned before they are read. Reading an unset lateinit throws
     * UninitializedPropertyAccessException.
     */
    companion object {
        lateinit var bitmovinLicenseProvider: OfflineReadiness;
        lateinit var bitmovinRequirementsProvider: DownloadManagerProvider;
    }

    internal class InternalDownloadHandler(
        thread: HandlerThread,
        downloadIndex: WritableDownloadIndex,
        downloaderFactory: DownloaderFactory,
        mainHandler: Handler,
        maxParallelDownloads: Int,
        minRetryCount: Int,
        downloadsPaused: Boolean,
        private val bitmovinLicenseProvider: OfflineReadiness
    ) : DownloadManager.c_2(
        thread,
        downloadIndex,
        downloaderFactory,
        mainHandler,
        maxParallelDownloads,
        minRetryCount,
        downloadsPaused
    ) {
        companion object {
            const val MSG_SYNC_TASKS_CODE = 1001
        }

        /**
         * Downloads run only when the license provider is ready and the base conditions also hold.
         */
        override fun canDownloadsRun(): Boolean =
            bitmovinLicenseProvider.isReady() && super.canDownloadsRun()

        override fun handleCustomMessage(message: Message) {
            if (message.what == MSG_SYNC_TASKS_CODE) {
                syncTasks()
            } else {
                super.handleCustomMessage(message)
            }
        }

        /**
         * Builds a stopped copy of the download with the new state, the stop time and the failure
         * reason.
         */
        override fun onDownloadTaskStopped(download: Download, finalException: Exception?) {
            // Failure reason: 0 none, 1001 no space left on the device, 1 any other error
            val error = if (finalException == null) {
                0
            } else if (ThrowableUtils.isNoSpaceLeft(finalException)) {
                1001
            } else {
                1
            }
            // State 3 is completed, 4 is failed
            val stoppedDownload = Download(
                download.a,
                if (finalException == null) 3 else 4,
                download.c,
                System.currentTimeMillis(),
                download.e,
                download.f,
                error,
                download.h
            )
            // Removed before the update is built, so the snapshot sent to the main handler no
            // longer lists this download.
            downloads.removeAt(getDownloadIndex(stoppedDownload.a.f))
            try {
                downloadIndex.putDownload(stoppedDownload)
            } catch (e: IOException) {
                Log.e("PlayerSdk", "Failed to update index.", e)
            }
            // The list is copied because the main thread reads it while this thread keeps changing
            // downloads.
            val downloadUpdate = DownloadManager.b_2(stoppedDownload, false, ArrayList(downloads), finalException)
            mainHandler.obtainMessage(2, downloadUpdate).sendToTarget()
        }
    }

    private val licenseStorage: OfflineStateManager

    private fun notifyListenersResumed() {
        offlineStateListeners.forEach(DownloadStateListener::onResumed)
    }

    private fun notifyListenersPaused() {
        offlineStateListeners.forEach(DownloadStateListener::onPaused)
    }

    /** The number of downloads completed. */
    open val downloadedCount: Int
        get() = licenseStorage.completedTaskCount

    /** The aggregated priority of all completed downloads. */
    open val downloadingCount: Int
        get() = licenseStorage.completedTaskWeight

    fun sendSyncMessage() {
        // The message is counted in pendingMessages before it is posted to the internal handler.
        pendingMessages++
        internalHandler.sendEmptyMessage(InternalDownloadHandler.MSG_SYNC_TASKS_CODE)
    }

    override fun createInternalHandler(
        internalThread: HandlerThread,
        downloadIndex: WritableDownloadIndex,
        downloaderFactory: DownloaderFactory,
        mainHandler: Handler
    ): DownloadManager.c_2 =
        InternalDownloadHandler(
            internalThread,
            downloadIndex,
            downloaderFactory,
            mainHandler,
            maxParallelDownloads,
            minRetryCount,
            downloadsPaused,
            bitmovinLicenseProvider
        )

    override fun createRequirementsWatcher(context: Context, requirementsListener: com.google.android.exoplayer2.scheduler.RequirementsWatcher.Listener, requirements: com.google.android.exoplayer2.scheduler.Requirements): com.google.android.exoplayer2.scheduler.RequirementsWatcher =
        bitmovinRequirementsProvider.createDownloadManager(context, requirementsListener)

    fun suspendStorage() {
        licenseStorage.reload()
    }

    /**
     * The new watcher's state from start() is applied right away rather than waiting for its first
     * change.
     */
    fun restartRequirementsWatcher() {
        requirementsWatcher = createRequirementsWatcher(context, requirementsListener, getRequirements())
        val requirementsState = requirementsWatcher.start()
        onRequirementsStateChanged(requirementsWatcher, requirementsState)
    }

    override fun getRequirements(): com.google.android.exoplayer2.scheduler.Requirements =
        bitmovinRequirementsProvider.getState()

    override fun setRequirements(requirements: com.google.android.exoplayer2.scheduler.Requirements) {
        bitmovinRequirementsProvider.applyState(requirements, context)
    }

    /**
     * These two must stay above init, because Kotlin initializes in declaration order and
     * pauseDownloads/resumeDownloads read downloadState from init.
     */
    private val offlineStateListeners = hashSetOf<DownloadStateListener>()

    private var downloadState: DownloadState = DownloadState.None

    init {
        licenseStorage =
            OfflineStateManager(downloadStateFile, completedTaskCountFile, completedTaskWeightFile)
        // Restores the paused or running state saved by a previous instance. Any other stored
        // state resumes.
        if (licenseStorage.offlineState == ResumeState.Suspended) {
            pauseDownloads()
        } else {
            resumeDownloads()
        }

        // Registered last, after the initial pause or resume request.
        addListener(this)
    }

    override fun onDownloadChanged(
        downloadManager: DownloadManager,
        download: Download,
        e: Exception?
    ) {
        synchronized(downloadState) {
            if (downloadState == DownloadState.Resumed) {
                // A requested resume has taken effect
                downloadState = DownloadState.None
                licenseStorage.offlineState = ResumeState.Resumable
                notifyListenersPaused()
            }
        }

        // State 3 is completed
        if (download.b == 3) {
            // Both the count and the accumulated priority of completed downloads are persisted.
            licenseStorage.incrementCompletedTaskCount()
            licenseStorage.addCompletedTaskWeight(
                DownloadProgressUtils.getDownloadPriority(
                    download
                )
            )
        }
    }

    override fun onDownloadRemoved(
        downloadManager: DownloadManager,
        download: Download
    ) {
    }

    override fun onDownloadsPausedChanged(
        downloadManager: DownloadManager,
        downloadsPaused: Boolean
    ) {
    }

    override fun onIdle(downloadManager: DownloadManager) {
        synchronized(downloadState) {
            if (downloadState == DownloadState.Paused) {
                // A requested pause has taken effect
                downloadState = DownloadState.None
                licenseStorage.offlineState = ResumeState.Suspended
                notifyListenersResumed()
            }
        }
    }

    override fun onInitialized(downloadManager: DownloadManager) {}

    override fun onRequirementsStateChanged(
        downloadManager: DownloadManager,
        requirements: com.google.android.exoplayer2.scheduler.Requirements,
        requirementsState: Int
    ) {
    }

    override fun onWaitingForRequirementsChanged(
        downloadManager: DownloadManager,
        waitingForRequirements: Boolean
    ) {
    }

    /**
     * A pending resume is cancelled and the pause is still forwarded. A pause already pending, or
     * already in effect, returns without calling super.
     */
    override fun pauseDownloads() {
        synchronized(downloadState) {
            downloadState = when (downloadState) {
                DownloadState.Resumed -> DownloadState.None
                DownloadState.Paused -> return
                DownloadState.None -> if (downloadsPaused) {
                    return
                } else {
                    DownloadState.Paused
                }
            }

            super.pauseDownloads()
        }
    }

    /**
     * Mirrors pauseDownloads. A pending pause is cancelled and the resume is forwarded. A resume
     * is marked pending only when downloads are currently paused.
     */
    override fun resumeDownloads() {
        synchronized(downloadState) {
            downloadState = when (downloadState) {
                DownloadState.Paused -> DownloadState.None
                DownloadState.Resumed -> return
                DownloadState.None -> if (downloadsPaused) {
                    DownloadState.Resumed
                } else {
                    return
                }
            }

            super.resumeDownloads()
        }
    }

    open fun addDownloadStateListener(offlineStateListener: DownloadStateListener): Boolean {
        return offlineStateListeners.add(offlineStateListener)
    }

    open fun removeDownloadStateListener(offlineStateListener: DownloadStateListener): Boolean {
        return offlineStateListeners.remove(offlineStateListener)
    }
}
