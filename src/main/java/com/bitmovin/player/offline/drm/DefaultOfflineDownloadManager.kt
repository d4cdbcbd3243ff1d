/*
 * Manages the download lifecycle of a single offline content item. User commands such as process,
 * suspend, resume and deleteAll become requests to a download service. Events from an
 * OfflineTaskManager and local error broadcasts become calls on the listener. Construction creates
 * the downloader and registers both callbacks; release undoes this and clears the context and
 * listener, after which every public method throws IllegalStateException. Options are gathered by
 * a coroutine that polls the downloader on the default dispatcher and then reports on the main
 * scope.
 */
package com.bitmovin.player.offline.drm

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.bitmovin.player.api.deficiency.ErrorCode
import com.bitmovin.player.api.deficiency.ErrorEvent
import com.bitmovin.player.api.deficiency.OfflineErrorCode
import com.bitmovin.player.api.deficiency.SourceErrorCode
import com.bitmovin.player.api.deficiency.exception.DrmLicenseKeyExpiredException
import com.bitmovin.player.api.deficiency.exception.DrmSessionException
import com.bitmovin.player.api.deficiency.exception.NoConnectionException
import com.bitmovin.player.api.deficiency.exception.UnsupportedDrmException
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.thumbnail.ThumbnailTrack
import com.bitmovin.player.api.offline.DrmLicenseInformation
import com.bitmovin.player.api.offline.OfflineContentManagerListener
import com.bitmovin.player.api.offline.OfflineErrorEvent
import com.bitmovin.player.api.offline.OfflineSourceConfig
import com.bitmovin.player.api.offline.options.OfflineContentOptions
import com.bitmovin.player.api.offline.options.OfflineOptionEntryAction
import com.bitmovin.player.offline.OfflineContent
import com.bitmovin.player.offline.service.BitmovinDownloadService
import com.bitmovin.player.offline.service.DownloadServiceController
import com.bitmovin.player.download.OfflineDownloadListener
import com.bitmovin.player.download.OfflineTaskManager
import com.bitmovin.player.offline4.OfflineDownloaderFactory
import com.bitmovin.player.offline4.OfflineContentFilesKt.getContentDataFile
import com.bitmovin.player.offline4.OfflineContentFilesKt.getContentFolderPath
import com.bitmovin.player.offline4.OfflineContentFilesKt.getDataDir
import com.bitmovin.player.offline4.OfflineContentFilesKt.getDrmFile
import com.bitmovin.player.offline4.OfflineContentFilesKt.getThumbVttFile
import com.bitmovin.player.offline5.OfflineContentOptionsKt.toOptionEntries
import com.bitmovin.player.drm.DrmFileStorageKt.create as drmFileStorage
import com.bitmovin.player.serialization.ThumbSourceType
import com.bitmovin.player.serialization.TrackStateStoreFactory
import com.bitmovin.player.errors.DeficiencyMessageResolver
import com.bitmovin.player.core2.MainScopeProvider
import com.bitmovin.player.core2.UserAgentKt.getUserAgent

import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

import java.io.File
import androidx.localbroadcastmanager.content.LocalBroadcastManager

internal class DefaultOfflineDownloadManager(
    private val offlineContent: OfflineContent,
    private var listener: OfflineContentManagerListener?,
    context: Context,
    private val downloadServiceClass: Class<out BitmovinDownloadService>,
    private val networkConnectionStateProvider: NetworkConnectionStateProvider,
    private val getRemainingLicenseDuration: (offlineLicense: ByteArray) -> DrmLicenseInformation,
    private val scopeProvider: MainScopeProvider,
) : OfflineContentManager2 {

    /**
     * Holds the application context rather than the one passed in. It is set to null on release,
     * after which ctx throws.
     */
    private var context: Context? = context.applicationContext
    /**
     * Derived from the context's user agent and handed to the downloader factory as its key.
     */
    private val downloadKey = getUserAgent(ctx)
    private val downloadHandler: OfflineTaskManager
    /**
     * Every coroutine launched by this class runs here, so cancelling the scope in release stops
     * any pending option lookups.
     */
    private val scope = scopeProvider.createMainScope("OfflineDownloadManager")
    /**
     * Each new launch cancels the previous job, so only the most recent lookup can report to the
     * listener.
     */
    private var optionsJob: Job? = null
    private var fetchJob: Job? = null
    /**
     * Checked by every callback so that events arriving after release are dropped instead of
     * reaching a cleared listener.
     */
    private var released = false

    private val errorReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            // Broadcasts go to every registered receiver, so any intent with a different action is
            // ignored.
            if (released || intent.action != "com.bitmovin.player.callback.error") return

            val contentId = intent.getStringExtra("callback_source")
            // Only errors tagged with this manager's content ID are handled; errors for other
            // content downloading in the same service are skipped.
            if (contentId == null || contentId != offlineContent.contentID) return

            val code = intent.getIntExtra("error_code", -1)
            // -1 is the default returned when the extra is missing, so an intent without an error
            // code is ignored.
            if (code == -1) return

            // An intent without a message is dropped entirely rather than reported with an empty
            // text.
            val message = intent.getStringExtra("error_message") ?: return

            val errorCode = ErrorCode.fromValue(code)
            notifyError(OfflineUtilsKt.createErrorEvent(errorCode, message, null))
        }
    }

    /**
     * Bridges downloader events to the public listener, adding the release guard to each one.
     */
    private val downloadHandlerListener = object : OfflineDownloadListener {
        override fun onError(errorCode: ErrorCode, message: String?, cause: Exception?) {
            if (released) return
            // A null message is passed on as an empty string, so the resolver always receives
            // text.
            val msg = DeficiencyMessageResolver.INSTANCE.getMessage(context, errorCode, message ?: "")
            notifyError(OfflineUtilsKt.createErrorEvent(errorCode, msg, cause))
        }

        override fun onProgress(progress: Float) {
            if (released) return
            notifyProgress(progress)
        }

        override fun onResumed() {
            if (released) return
            notifyResumed()
        }

        override fun onPaused() {
            if (released) return
            notifySuspended()
        }

        override fun onStarted() {
            if (released) return
            // Once the download starts, an options lookup runs, and its result reaches the
            // listener through onOptionsAvailable or onError.
            getOptions()
        }

        override fun onCompleted() {
            if (released) return
            // Cancels any previous completion lookup so that onCompleted is reported once, with
            // the latest options.
            fetchJob?.cancel()
            fetchJob = scope.launch {
                val selectedOptions = getOfflineContentOptions()
                notifyCompleted(selectedOptions)
            }
        }
    }

    init {
        // The downloader must exist before the listener is attached, which is why this runs in
        // init rather than in the field initializer.
        downloadHandler = OfflineDownloaderFactory.createDownloader(offlineContent, downloadKey, context)
        downloadHandler.addListener(downloadHandlerListener)
        // LocalBroadcastManager only delivers in-process broadcasts, so this receiver sees only
        // errors sent from within the app.
        LocalBroadcastManager.getInstance(context).registerReceiver(errorReceiver, IntentFilter("com.bitmovin.player.callback.error"))
    }

    @Synchronized
    override fun deleteAll() {
        checkNotReleased()
        // Asks the download service to remove every download for this content.
        DownloadServiceController.sendRemoveAllDownloads(ctx, downloadServiceClass, offlineContent, true)
    }

    @Synchronized
    override fun getOfflineSourceConfig(): OfflineSourceConfig? {
        // Passes forPlayback = true; getOfflineSourceConfigInternal lets other callers pass false.
        return getOfflineSourceConfigInternal(true)
    }

    @Synchronized
    override fun getOptions() {
        checkNotReleased()
        optionsJob?.cancel()
        optionsJob = scope.launch {
            val selectedOptions = getOfflineContentOptions()
            // Skips reporting if a newer getOptions call or release cancelled this job while it
            // was waiting for the downloader.
            coroutineContext.ensureActive()

            if (selectedOptions == null) {
                val errorCode = OfflineErrorCode.NoOptionsAvailable
                val msg = DeficiencyMessageResolver.INSTANCE.getMessage(ctx, errorCode)
                notifyError(OfflineErrorEvent(errorCode, msg))
            } else {
                notifyOptionsAvailable(selectedOptions)
            }
        }
    }

    override fun getUsedStorage(): Long {
        checkNotReleased()
        // Sums the sizes of the files under this content's folder; the method is not synchronized
        // like the other calls.
        val contentFolder = File(getContentFolderPath(offlineContent))
        return OfflineUtilsKt.getFileSize(contentFolder)
    }

    @Synchronized
    @Throws(NoConnectionException::class)
    override fun process(offlineContentOptions: OfflineContentOptions) {
        checkNotReleased()
        /* Check if network connection is available and content needs to be downloaded. */
        if (!networkConnectionStateProvider.isConnected()) {
            val optionNeedsDownload = toOptionEntries(offlineContentOptions)
                .any { option ->
                    val needsDownload = option.action == OfflineOptionEntryAction.Download
                    needsDownload
                }
            if (optionNeedsDownload) {
                throw NoConnectionException("No network connection available")
            }
        }

        // Tracks returned for the options are queued for download; a null or empty result sends
        // nothing to the service.
        val trackDownloads = downloadHandler.getTracks(offlineContentOptions)
        if (trackDownloads != null && trackDownloads.isNotEmpty()) {
            DownloadServiceController.sendAddDownloads(
                ctx,
                downloadServiceClass,
                ArrayList(trackDownloads),
                offlineContent,
                true,
            )
        }

        // Entries from getSelectedLanguages are sent as removals, after the additions have been
        // sent.
        val offlineTasks = downloadHandler.getSelectedLanguages(offlineContentOptions)
        if (offlineTasks != null && offlineTasks.isNotEmpty()) {
            DownloadServiceController.sendRemoveDownloads(
                ctx,
                downloadServiceClass,
                ArrayList(offlineTasks),
                offlineContent,
                true,
            )
        }
    }

    @Synchronized
    override fun release() {
        checkNotReleased()
        // Set before teardown so that callbacks fired while the downloader is released are
        // ignored.
        released = true
        LocalBroadcastManager.getInstance(ctx).unregisterReceiver(errorReceiver)
        // Detaches the listener before releasing the downloader.
        downloadHandler.addListener(null)
        downloadHandler.release()
        scope.cancel()
        // Clearing context and listener drops references to the caller; later use of ctx fails
        // with the same message as checkNotReleased.
        context = null
        listener = null
    }

    @Synchronized
    override fun resume() {
        checkNotReleased()
        DownloadServiceController.sendResumeDownloads(ctx, downloadServiceClass, offlineContent, true)
    }

    @Synchronized
    override fun suspend() {
        checkNotReleased()
        DownloadServiceController.sendPauseDownloads(ctx, downloadServiceClass, offlineContent, true)
    }

    @Synchronized
    fun getOfflineSourceConfigInternal(forPlayback: Boolean): OfflineSourceConfig? {
        checkNotReleased()

        // Reads the stored track states from the content's data file, using all registered
        // downloader factories.
        val trackStateStore = TrackStateStoreFactory.create(getContentDataFile(offlineContent))
        val trackStates = trackStateStore.loadTrackStates(
            *OfflineDownloaderFactory.downloaderFactories,
        )

        // A source config is only available once at least one track has reached state 3
        val requiredTracksExist = trackStates.any { it.trackId == 3 }
        // No qualifying track means there is nothing to build a config from, so the caller gets
        // null.
        if (!requiredTracksExist) {
            return null
        }

        // The DRM license is read only when the source config declares a DRM config; otherwise
        // null is passed.
        val offlineSourceConfig = OfflineSourceConfig.CREATOR.fromSourceConfig(
            offlineContent.sourceConfig,
            getDataDir(offlineContent),
            if (offlineContent.sourceConfig.drmConfig != null) offlineContent.getDrmLicense() else null,
            getContentDataFile(offlineContent),
            forPlayback,
            offlineContent.resourceIdentifierCallback,
        )

        // A thumbnail track in the config is replaced with the locally stored VTT file whenever a
        // thumbnail-type state has trackId 3.
        if (offlineSourceConfig.thumbnailTrack != null) {
            trackStates
                .filter { it.state is ThumbSourceType && it.trackId == 3 }
                .forEach { _ -> offlineSourceConfig.thumbnailTrack = ThumbnailTrack(getThumbVttFile(offlineContent).absolutePath) }
        }

        return offlineSourceConfig
    }

    /**
     * Reads the stored offline license and checks it. A missing license, or one whose remaining
     * duration is at most zero, throws DrmLicenseKeyExpiredException, which falls through to the
     * else branch and reaches the caller.
     */
    private fun OfflineContent.getDrmLicense(): ByteArray? {
        val drmFile = getDrmFile(this)
        val offlineLicense = drmFileStorage(drmFile).read()

        try {
            if (offlineLicense == null) {
                throw DrmLicenseKeyExpiredException(
                    "No offline DRM data are stored. Possible causes are:\n" +
                            "        -They have been deleted.\n" +
                            "        -The license is not allowed to be stored offline and thus doesn't exist.",
                )
            }

            val remainingLicenseDuration = getRemainingLicenseDuration(offlineLicense).licenseDuration
            if (remainingLicenseDuration <= 0) {
                // For example, a remaining licenseDuration of 0 throws here, and the caller of
                // getOfflineSourceConfigInternal receives the exception.
                throw DrmLicenseKeyExpiredException()
            }
        } catch (exception: Exception) {
            // Unsupported-DRM and DRM-session failures from the duration lookup are reported to
            // the listener as source errors instead of being thrown.
            when (exception) {
                is UnsupportedDrmException -> {
                    val errorCode = SourceErrorCode.DrmUnsupported
                    val message = DeficiencyMessageResolver.INSTANCE.getMessage(ctx, errorCode)
                    notifyError(SourceEvent.Error(errorCode, message, exception))
                }

                is DrmSessionException -> {
                    val errorCode = SourceErrorCode.DrmGeneral
                    val message = DeficiencyMessageResolver.INSTANCE.getMessage(ctx, errorCode, exception.message ?: "")
                    notifyError(SourceEvent.Error(errorCode, message, exception))
                }

                else -> throw exception
            }
        }

        // Reached after a reported DRM error too, so the stored license is still returned in that
        // case.
        return offlineLicense
    }

    private fun notifyResumed() {
        listener?.onResumed(offlineContent.sourceConfig)
    }

    private fun notifySuspended() {
        listener?.onSuspended(offlineContent.sourceConfig)
    }

    private fun checkNotReleased() {
        check(!released) { "You must not use the OfflineContentManager after it has been released." }
    }

    // Polls the download handler until either of its two states is reached
    private suspend fun getOfflineContentOptions(): OfflineContentOptions? =
        withContext(scopeProvider.dispatchers.default) {
            // Cooperatively busy-waits with yield until the downloader reports it is downloading
            // or prepared; cancelling the job ends the wait.
            while (!downloadHandler.isDownloading() && !downloadHandler.isPrepared()) {
                yield()
            }

            // Returns null when the downloader reports prepared, and otherwise returns its current
            // options.
            downloadHandler.takeIf { !it.isPrepared() }?.getOptions()
        }

    private fun notifyError(errorEvent: ErrorEvent) {
        listener?.onError(offlineContent.sourceConfig, errorEvent)
    }

    private fun notifyCompleted(options: OfflineContentOptions?) {
        listener?.onCompleted(offlineContent.sourceConfig, options)
    }

    private fun notifyOptionsAvailable(options: OfflineContentOptions) {
        listener?.onOptionsAvailable(offlineContent.sourceConfig, options)
    }

    private fun notifyProgress(progress: Float) {
        listener?.onProgress(offlineContent.sourceConfig, progress)
    }

    /**
     * Resolves the context for every service call and fails once release has cleared it.
     */
    private val ctx: Context
        get() = context ?: error("You must not use the OfflineContentManager after it has been released.")
}
