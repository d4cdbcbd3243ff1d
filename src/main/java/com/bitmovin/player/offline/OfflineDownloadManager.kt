/*
 * Wraps an ExoPlayer DownloadManager that starts paused, adding a persisted pause/resume state,
 * completed-download counters and a set of state listeners. pauseDownloads and resumeDownloads
 * record a pending request in downloadState and change the manager. The manager's callbacks then
 * finalize that request: onDownloadChanged completes a resume and onIdle completes a pause, each
 * persisting the result in the OfflineStateManager and notifying listeners. The manager is resumed
 * only while the shared license provider is set and ready, and sendSyncMessage reapplies that
 * rule.
 */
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
    private val context: Context,
    downloadIndex: WritableDownloadIndex,
    downloaderFactory: DownloaderFactory,
    downloadStateFile: File,
    completedTaskCountFile: File,
    completedTaskWeightFile: File
) : DownloadManager.Listener {

    /**
     * The engine's download manager, which runs the downloads (ExoPlayer 2.19's is final, so it is held). It
     * starts paused: downloads run once the license provider is ready.
     */
    val downloadManager = DownloadManager(context, downloadIndex, downloaderFactory).apply { pauseDownloads() }

    /**
     * Shared by every instance and lateinit, so using the requirement methods before
     * bitmovinRequirementsProvider is assigned throws; the license provider is checked through
     * hasLicenseProvider instead.
     */
    companion object {
        lateinit var bitmovinLicenseProvider: OfflineReadiness;
        lateinit var bitmovinRequirementsProvider: DownloadManagerProvider;

        private fun hasLicenseProvider() = ::bitmovinLicenseProvider.isInitialized
    }

    /**
     * Downloads run only when the license provider is ready; until one is set they do not run.
     */
    private fun canDownloadsRun(): Boolean =
        hasLicenseProvider() && bitmovinLicenseProvider.isReady()

    /**
     * Assigned in init; holds the persisted ResumeState and the completed count and weight read by
     * the properties below.
     */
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
        // Applies the license state: downloads not paused by the user run only while it is ready.
        if (!canDownloadsRun()) downloadManager.pauseDownloads()
        else if (licenseStorage.offlineState != ResumeState.Suspended) downloadManager.resumeDownloads()
    }

    fun createRequirementsWatcher(requirementsListener: com.google.android.exoplayer2.scheduler.RequirementsWatcher.Listener): com.google.android.exoplayer2.scheduler.RequirementsWatcher =
        bitmovinRequirementsProvider.createDownloadManager(context, requirementsListener)

    /**
     * Only asks the state manager to reload; the in-memory downloadState is left as is.
     */
    fun suspendStorage() {
        licenseStorage.reload()
    }

    fun restartRequirementsWatcher() {
        downloadManager.requirements = getRequirements()
    }

    fun getRequirements(): com.google.android.exoplayer2.scheduler.Requirements =
        bitmovinRequirementsProvider.getState()

    /**
     * The provider is updated before the manager, so both carry the same requirements after the
     * call.
     */
    fun setRequirements(requirements: com.google.android.exoplayer2.scheduler.Requirements) {
        bitmovinRequirementsProvider.applyState(requirements, context)
        downloadManager.requirements = requirements
    }

    /**
     * A HashSet, so adding a listener twice keeps one entry and the second add returns false.
     */
    private val offlineStateListeners = hashSetOf<DownloadStateListener>()

    /**
     * Pending request: Paused or Resumed until the manager's callback confirms it, None otherwise.
     */
    private var downloadState: DownloadState = DownloadState.None

    /**
     * Runs after the fields above are initialized, which pauseDownloads and resumeDownloads rely
     * on. Because the manager starts paused, a Suspended state leaves nothing pending, while any
     * other state records a pending resume.
     */
    init {
        licenseStorage =
            OfflineStateManager(downloadStateFile, completedTaskCountFile, completedTaskWeightFile)
        if (licenseStorage.offlineState == ResumeState.Suspended) {
            pauseDownloads()
        } else {
            resumeDownloads()
        }

        downloadManager.addListener(this)
    }

    override fun onDownloadChanged(
        downloadManager: DownloadManager,
        download: Download,
        e: Exception?
    ) {
        // Any download change after a resume request counts as the resume having taken effect.
        synchronized(downloadState) {
            if (downloadState == DownloadState.Resumed) {
                // A requested resume has taken effect
                downloadState = DownloadState.None
                licenseStorage.offlineState = ResumeState.Resumable
                notifyListenersResumed()
            }
        }

        // State 3 is completed
        if (download.state == Download.STATE_COMPLETED) {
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

    /**
     * Reacts only to a pending pause; idle events with nothing pending change nothing.
     */
    override fun onIdle(downloadManager: DownloadManager) {
        synchronized(downloadState) {
            if (downloadState == DownloadState.Paused) {
                // A requested pause has taken effect
                downloadState = DownloadState.None
                licenseStorage.offlineState = ResumeState.Suspended
                notifyListenersPaused()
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
     * Example: with nothing pending and the manager running, the state becomes Paused and the
     * manager pauses, then onIdle stores Suspended. A pending resume is cancelled to None, so no
     * callback persists anything. An already paused manager or a pending pause returns early.
     */
    fun pauseDownloads() {
        synchronized(downloadState) {
            downloadState = when (downloadState) {
                DownloadState.Resumed -> DownloadState.None
                DownloadState.Paused -> return
                DownloadState.None -> if (downloadManager.downloadsPaused) {
                    return
                } else {
                    DownloadState.Paused
                }
            }

            downloadManager.pauseDownloads()
        }
    }

    /**
     * Mirrors pauseDownloads: a pending pause is cancelled to None, while a pending resume or a
     * running manager returns early. A paused manager gets a pending Resumed. The manager resumes
     * only when the license allows; otherwise the request stays pending, and sendSyncMessage can
     * resume it later.
     */
    fun resumeDownloads() {
        synchronized(downloadState) {
            downloadState = when (downloadState) {
                DownloadState.Paused -> DownloadState.None
                DownloadState.Resumed -> return
                DownloadState.None -> if (downloadManager.downloadsPaused) {
                    DownloadState.Resumed
                } else {
                    return
                }
            }

            if (canDownloadsRun()) downloadManager.resumeDownloads()
        }
    }

    open fun addDownloadStateListener(offlineStateListener: DownloadStateListener): Boolean {
        return offlineStateListeners.add(offlineStateListener)
    }

    open fun removeDownloadStateListener(offlineStateListener: DownloadStateListener): Boolean {
        return offlineStateListeners.remove(offlineStateListener)
    }

    /**
     * Passes straight through to the wrapped manager, so listeners added here get its raw
     * callbacks alongside this class.
     */
    fun addListener(listener: DownloadManager.Listener) = downloadManager.addListener(listener)

    fun removeListener(listener: DownloadManager.Listener) = downloadManager.removeListener(listener)

    fun getDownloadIndex() = downloadManager.downloadIndex

    fun isInitialized() = downloadManager.isInitialized

    fun getCurrentDownloads(): List<Download> = downloadManager.currentDownloads

    fun release() = downloadManager.release()
}
