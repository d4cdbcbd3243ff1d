package com.bitmovin.player.offline.drm

import android.content.Context
import com.bitmovin.player.api.deficiency.ErrorEvent
import com.bitmovin.player.api.deficiency.OfflineErrorCode
import com.bitmovin.player.api.deficiency.SourceErrorCode
import com.bitmovin.player.api.deficiency.exception.DrmSessionException
import com.bitmovin.player.api.deficiency.exception.NoConnectionException
import com.bitmovin.player.api.deficiency.exception.UnsupportedDrmException
import com.bitmovin.player.api.drm.WidevineConfig
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.offline.DrmLicenseInformation
import com.bitmovin.player.api.offline.OfflineContentManagerListener
import com.bitmovin.player.api.offline.OfflineErrorEvent
import com.bitmovin.player.drm.DrmFileStorage
import com.google.android.exoplayer2.drm.UnsupportedDrmException as DrmGeneralException
import com.google.android.exoplayer2.drm.DrmSession.DrmSessionException as DrmSessionFailureException
import com.bitmovin.player.errors.DeficiencyMessageResolver
import com.bitmovin.player.core2.MainScopeProvider
import com.bitmovin.player.core2.UserAgentKt.getUserAgent
import com.bitmovin.player.offline.OfflineContent
import com.bitmovin.player.offline4.OfflineContentFilesKt.getContentDataFile
import com.bitmovin.player.offline4.OfflineContentFilesKt.getDrmFile
import com.bitmovin.player.runtime.DrmLicenseHelper
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException
import kotlin.coroutines.coroutineContext

internal class DefaultOfflineDrmLicenseManager(
    private val offlineContent: OfflineContent,
    listener: OfflineContentManagerListener?,
    context: Context,
    private val networkConnectionStateProvider: NetworkConnectionStateProvider,
    private val scopeProvider: MainScopeProvider
) : OfflineDrmLicenseManager {

    /**
     * Set to null by release(), so callbacks issued after release go nowhere.
     */
    private var listener: OfflineContentManagerListener? = listener
    /**
     * The application context is kept rather than the given one; release() clears it, after which
     * getContext() throws.
     */
    private var context: Context? = context.applicationContext
    /**
     * Checked by checkNotReleased() on each public call and by the IfActive notifiers before
     * reporting from a coroutine.
     */
    private var released: Boolean = false
    /**
     * Resolved once at construction from the user agent and passed as the user agent or contentId
     * argument to every license download, query and release.
     */
    private val contentId = getUserAgent(getContext())
    /**
     * Holds at most one pending renewal; a new updateLicense call cancels the previous one first.
     */
    private var renewalJob: Job? = null
    /**
     * Named scope cancelled as a whole by release(), which stops any running renewal.
     */
    private val coroutineScope = scopeProvider.createMainScope("OfflineDrmLicenseManager")

    private fun getContext(): Context =
        context ?: throw IllegalStateException("You must not use the OfflineContentManager after it has been released.")

    /**
     * Returns as soon as the renewal is launched; the result arrives later through the listener,
     * not through this call.
     */
    @Synchronized
    override fun updateLicense(forceNewLicense: Boolean) {
        checkNotReleased()

        // Connectivity is checked before any job is touched, so a failing call leaves a running
        // renewal untouched.
        if (!networkConnectionStateProvider.isConnected) {
            throw NoConnectionException("No network connection available")
        }

        renewalJob?.cancel()
        // The coroutine runs updateDrm, which reports both success and failure through the
        // listener.
        renewalJob = coroutineScope.launch {
            updateDrm(forceNewLicense)
        }
    }

    @Synchronized
    override fun getRemainingOfflineLicenseDuration(): DrmLicenseInformation {
        checkNotReleased()

        // Reads the stored key set id, which may be null, and turns it into durations via
        // getLicenseInformation.
        val drmFileStorage = DrmFileStorage(getDrmFile(offlineContent))
        return getLicenseInformation(drmFileStorage.read())
    }

    @Synchronized
    override fun release() {
        checkNotReleased()
        // The flag is set before the scope is cancelled, so a renewal finishing concurrently sees
        // released and stays silent.
        released = true
        coroutineScope.cancel()
        context = null
        listener = null
    }

    @Synchronized
    override fun releaseLicense() {
        checkNotReleased()
        try {
            val drmFileStorage = DrmFileStorage(getDrmFile(offlineContent))
            // Does nothing when no key set id is stored, so repeated calls after a successful
            // release neither notify nor fail.
            drmFileStorage.read()?.let { keySetId: ByteArray ->
                val drmConfig = offlineContent.sourceConfig.getDrmConfig(WidevineConfig.UUID)
                // Without a Widevine config, the stored file is left as is and only an error is
                // reported.
                if (drmConfig == null) {
                    notifyError(
                        SourceEvent.Error(
                            SourceErrorCode.DrmUnsupported,
                            DeficiencyMessageResolver.INSTANCE.getMessage(
                                getContext(),
                                SourceErrorCode.DrmUnsupported
                            )
                        )
                    )
                    return
                }

                // A failed release on the license side is only logged; the local file is still
                // cleared and success is still reported.
                try {
                    DrmLicenseHelper.releaseLicense(
                        keySetId,
                        drmConfig,
                        contentId
                    )
                } catch (e: DrmSessionFailureException) {
                    OfflineLoggerKt.getLogger().error(DrmLicenseHelper.releaseFailedMessage, e)
                    e.printStackTrace()
                }
                drmFileStorage.clear()
                notifyLicenseUpdated()
            }
        } catch (e: DrmGeneralException) {
            // Errors here go to the listener instead of being thrown, unlike
            // getLicenseInformation.
            notifyError(
                SourceEvent.Error(
                    SourceErrorCode.DrmGeneral,
                    DeficiencyMessageResolver.INSTANCE.getMessage(
                        getContext(), SourceErrorCode.DrmGeneral, e.message ?: ""
                    ),
                    e
                )
            )
        } catch (e: IOException) {
            // The message names the content data file path, not the DRM file that was read.
            notifyError(
                OfflineErrorEvent(
                    OfflineErrorCode.FileAccessDenied,
                    DeficiencyMessageResolver.INSTANCE.getMessage(
                        getContext(),
                        OfflineErrorCode.FileAccessDenied,
                        getContentDataFile(offlineContent).path
                    )
                )
            )
        }
    }

    /**
     * Converts exoplayer DRM failures into the player's own exceptions, so callers see
     * DrmSessionException or UnsupportedDrmException.
     */
    @Synchronized
    fun getLicenseInformation(keySetId: ByteArray?): DrmLicenseInformation {
        checkNotReleased()
        try {
            // Checked before the null test, so a missing Widevine config throws even when no
            // license is stored.
            val drmConfig = offlineContent.sourceConfig.getDrmConfig(WidevineConfig.UUID)
                ?: throw UnsupportedDrmException("Only Widevine DRM protection is supported")

            // With a Widevine config and no stored key set, for example, both durations come back
            // as 0.
            if (keySetId == null) {
                return DrmLicenseInformation(0, 0)
            }

            // The pair holds the license duration first and the playback duration second, mapped
            // in that order below.
            val licenseDurations = DrmLicenseHelper.queryLicenseDuration(
                keySetId,
                drmConfig.licenseUrl,
                contentId
            )

            return DrmLicenseInformation(
                licenseDuration = licenseDurations.first,
                playbackDuration = licenseDurations.second
            )
        } catch (e: DrmSessionFailureException) {
            throw DrmSessionException(e.cause)
        } catch (e: DrmGeneralException) {
            throw UnsupportedDrmException(e.cause)
        }
    }

    /**
     * Returns normally on every handled failure; only a cancelled coroutine leaves through the
     * CancellationException thrown by ensureActive.
     */
    private suspend fun updateDrm(forceNewLicense: Boolean) {
        try {
            // DrmLicenseDownloader.downloadLicense returns whether a new license was stored; the
            // listener is told only when it returns true.
            val licenseUpdated = withContext(scopeProvider.dispatchers.main) {
                DrmLicenseDownloader(
                    offlineContent = offlineContent,
                    userAgent = contentId,
                ).downloadLicense()
            }
            if (licenseUpdated) {
                notifyLicenseUpdatedIfActive()
            }
        } catch (e: DrmSessionFailureException) {
            // A cancelled renewal reports no error
            coroutineContext.ensureActive()
            notifyErrorIfActive(
                SourceEvent.Error(
                    SourceErrorCode.DrmGeneral,
                    DeficiencyMessageResolver.INSTANCE.getMessage(
                        getContext(), SourceErrorCode.DrmGeneral, e.message ?: ""
                    ),
                    e
                )
            )
        } catch (e: IOException) {
            // Same as above: a cancelled or superseded renewal exits here without reporting the
            // file error.
            coroutineContext.ensureActive()
            notifyErrorIfActive(
                OfflineErrorEvent(
                    OfflineErrorCode.FileAccessDenied,
                    DeficiencyMessageResolver.INSTANCE.getMessage(
                        getContext(),
                        OfflineErrorCode.FileAccessDenied,
                        getContentDataFile(offlineContent).path
                    )
                )
            )
        } catch (e: DrmGeneralException) {
            // Unlike releaseLicense, a general DRM failure during renewal is reported as
            // DrmUnsupported.
            coroutineContext.ensureActive()
            notifyErrorIfActive(
                SourceEvent.Error(
                    SourceErrorCode.DrmUnsupported,
                    DeficiencyMessageResolver.INSTANCE.getMessage(
                        getContext(),
                        SourceErrorCode.DrmUnsupported
                    ),
                    e
                )
            )
        } catch (e: InterruptedException) {
            // Interruption is only printed; no listener call is made.
            e.printStackTrace()
        }
    }

    private fun notifyLicenseUpdated() {
        listener?.onDrmLicenseUpdated(offlineContent.sourceConfig)
    }

    /**
     * Used only from the renewal coroutine, where release() may have run since launch.
     */
    private fun notifyLicenseUpdatedIfActive() {
        if (released) return
        notifyLicenseUpdated()
    }

    private fun notifyError(error: ErrorEvent) {
        listener?.onError(offlineContent.sourceConfig, error)
    }

    private fun notifyErrorIfActive(error: ErrorEvent) {
        if (released) return
        notifyError(error)
    }

    /**
     * Shared guard for the public methods; getContext() gives the same message when the context is
     * already gone.
     */
    private fun checkNotReleased() {
        if (released) {
            throw IllegalStateException("You must not use the OfflineContentManager after it has been released.")
        }
    }
}
