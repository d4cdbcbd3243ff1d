/*
 * Every start command carries one offline content, and this service builds a downloader for it
 * through OfflineDownloaderFactory before it looks at the action. The add, remove and remove-all
 * actions go to that downloader's download manager, and pause and resume go to the downloader
 * itself. Reload and init work on every download manager the factory holds. The license manager
 * made in onCreate lives until onDestroy releases it.
 */
package com.bitmovin.player.offline.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.bitmovin.player.api.deficiency.exception.LicenseKeyMissingException
import com.bitmovin.player.core2.UserAgentKt.getUserAgent
import com.bitmovin.player.download.OfflineDownloaderFactory
import com.bitmovin.player.offline.OfflineContent
import com.bitmovin.player.offline.OfflineDownloadManager
import com.bitmovin.player.offline.drm.DownloadLicenseManager
import com.bitmovin.player.offline.drm.OfflineManagerKt
import com.google.android.exoplayer2.offline.DownloadRequest

/**
 * The service behind the offline downloads. It applies what [DownloadServiceController] sends to the
 * download manager of each offline content, and it holds the player license check that every download
 * waits on: without a license key, or while the license is not granted, downloads stay paused.
 */
open class BitmovinDownloadService : Service() {
    /**
     * Null when DownloadLicenseManager threw LicenseKeyMissingException; every later use goes
     * through a safe call.
     */
    private var licenseManager: DownloadLicenseManager? = null

    /**
     * Returns null because the service is only started, never bound.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        licenseManager = try {
            DownloadLicenseManager(this, this, null, 0)
        } catch (e: LicenseKeyMissingException) {
            null
        }
        // A provider is set only when construction succeeded, so with a missing key
        // bitmovinLicenseProvider keeps whatever value it had before.
        licenseManager?.let { OfflineDownloadManager.bitmovinLicenseProvider = it }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        @Suppress("DEPRECATION")
        val offlineContent = intent?.getParcelableExtra<OfflineContent>(DownloadServiceController.KEY_OFFLINE_CONTENT)
        // The downloader is built before the action is read, so any command with content creates
        // one. Without KEY_OFFLINE_CONTENT, manager is null and the per-content actions do
        // nothing.
        val manager = offlineContent?.let { OfflineDownloaderFactory.instance.createDownloader(it, this, getUserAgent(this)) }
        when (intent?.action) {
            // A missing request list or a null manager skips the action without an error, through
            // the safe calls.
            DownloadServiceController.ACTION_ADD_DOWNLOADS ->
                @Suppress("DEPRECATION")
                intent.getParcelableArrayListExtra<DownloadRequest>(DownloadServiceController.KEY_DOWNLOAD_REQUESTS)
                    ?.forEach { manager?.downloadManager?.addDownload(it) }
            DownloadServiceController.ACTION_REMOVE_DOWNLOADS ->
                intent.getStringArrayListExtra(DownloadServiceController.KEY_DOWNLOAD_IDS)
                    ?.forEach { manager?.downloadManager?.removeDownload(it) }
            DownloadServiceController.ACTION_REMOVE_ALL_DOWNLOADS -> manager?.downloadManager?.removeAllDownloads()
            DownloadServiceController.ACTION_RESUME_DOWNLOADS -> manager?.resumeDownloads()
            DownloadServiceController.ACTION_PAUSE_DOWNLOADS -> manager?.pauseDownloads()
            // Reads the current maxSimultaneousDownloads and applies it to all managers, not only
            // to the one for this content.
            ACTION_RELOAD_CONFIGURATION -> OfflineDownloaderFactory.instance.downloadManagers.forEach {
                it.downloadManager.maxParallelDownloads = OfflineManagerKt.getOfflineConfig().maxSimultaneousDownloads
            }
            // Sent once the license is validated: downloads waiting on it may run now.
            ACTION_INIT -> OfflineDownloaderFactory.instance.downloadManagers.forEach { it.sendSyncMessage() }
        }
        // START_NOT_STICKY means the system does not recreate the service with a null intent after
        // killing it.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        // The manager is released before super.onDestroy, and nothing happens when none was made.
        licenseManager?.release()
        super.onDestroy()
    }

    companion object {
        const val ACTION_RELOAD_CONFIGURATION = "com.bitmovin.player.downloadService.action.RELOAD_CONFIGURATION"
        const val ACTION_INIT = "com.google.android.exoplayer.downloadService.action.INIT"
    }
}
