/*
 * Declares the offline download API. A caller gets an OfflineContentManager for one source from
 * the companion factory, which hands every argument to
 * OfflineManagerKt.createOfflineContentManager. The manager then reports back through the
 * OfflineContentManagerListener it was given: getOptions leads to onOptionsAvailable, and the
 * options it delivers are what process takes. OfflineSourceConfig is a SourceConfig subclass that
 * also carries the cache directory, track state file, DRM id and resource callback of the
 * downloaded copy. fromSourceConfig builds it from the online config. OfflineConfig and
 * DrmLicenseInformation only carry settings and license durations.
 */
package com.bitmovin.player.api.offline

import android.content.Context
import com.bitmovin.player.api.deficiency.ErrorEvent
import com.bitmovin.player.api.deficiency.OfflineErrorCode
import com.bitmovin.player.api.deficiency.exception.NoConnectionException
import com.bitmovin.player.api.offline.options.OfflineContentOptions
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.source.SourceType
import com.bitmovin.player.offline.drm.OfflineManagerKt
import java.io.File

/** Downloads one source for offline playback and manages its offline DRM license. */
interface OfflineContentManager {
    val offlineSourceConfig: OfflineSourceConfig?
    val usedStorage: Long
    val remainingOfflineLicenseDuration: DrmLicenseInformation

    /** Fetches the downloadable options; they arrive through [OfflineContentManagerListener.onOptionsAvailable]. */
    fun getOptions()

    @Throws(NoConnectionException::class)
    fun process(offlineContentOptions: OfflineContentOptions)

    fun suspend()

    fun resume()

    fun deleteAll()

    @Throws(NoConnectionException::class)
    fun downloadLicense()

    @Throws(NoConnectionException::class)
    fun renewOfflineLicense()

    fun releaseLicense()

    fun release()

    companion object {
        // @JvmStatic and @JvmOverloads let Java call
        // OfflineContentManager.getOfflineContentManager directly and leave out the last argument,
        // which then defaults to null.
        @JvmStatic
        @JvmOverloads
        fun getOfflineContentManager(
            sourceConfig: SourceConfig,
            location: String,
            id: String,
            listener: OfflineContentManagerListener,
            context: Context,
            resourceIdentifierCallback: ResourceIdentifierCallback? = null,
        ): OfflineContentManager = OfflineManagerKt.createOfflineContentManager(
            sourceConfig,
            location,
            id,
            listener,
            context,
            resourceIdentifierCallback,
        )
    }
}

/**
 * Every callback receives a SourceConfig first, which lets one listener tell calls for different
 * sources apart.
 */
interface OfflineContentManagerListener {
    fun onCompleted(sourceConfig: SourceConfig, offlineContentOptions: OfflineContentOptions?)

    fun onError(sourceConfig: SourceConfig, event: ErrorEvent)

    fun onProgress(sourceConfig: SourceConfig, progress: Float)

    fun onOptionsAvailable(sourceConfig: SourceConfig, offlineContentOptions: OfflineContentOptions)

    fun onDrmLicenseUpdated(sourceConfig: SourceConfig)

    fun onSuspended(sourceConfig: SourceConfig)

    fun onResumed(sourceConfig: SourceConfig)
}

class OfflineErrorEvent @JvmOverloads constructor(
    override val code: OfflineErrorCode,
    override val message: String,
    override val data: Any? = null,
) : ErrorEvent

/** Remaining durations of an offline license, in seconds. */
data class DrmLicenseInformation(val licenseDuration: Long, val playbackDuration: Long)

/** Gives the cache key a downloaded resource is stored under. */
fun interface ResourceIdentifierCallback {
    /**
     * Takes a resource key and returns the identifier it is stored under. OfflineSourceConfig
     * keeps this callback alongside the downloaded copy.
     */
    fun resolveIdentifier(key: String): String
}

/** Settings of the offline feature as a whole. */
data class OfflineConfig @JvmOverloads constructor(
    val minimumAvailableSpaceThreshold: Long = 0,
    val maxSimultaneousDownloads: Int = 1,
)

/** A source played from its downloaded copy. */
class OfflineSourceConfig(
    url: String,
    type: SourceType,
    val drmId: ByteArray?,
    @get:JvmName("getCacheDirectory\$player_release") val cacheDirectory: File,
    @get:JvmName("getTrackStateFile\$player_release") val trackStateFile: File,
    val isRestrictToOffline: Boolean,
    @get:JvmName("getResourceIdentifierCallback\$player_release") val resourceIdentifierCallback: ResourceIdentifierCallback?,
) : SourceConfig(url, type) {
    companion object CREATOR {
        /** Copies a source config (DRM, tracks, labels, options) onto its offline copy. */
        @JvmStatic
        fun fromSourceConfig(
            sourceConfig: SourceConfig,
            cacheDirectory: File,
            drmId: ByteArray?,
            trackStateFile: File,
            isRestrictToOffline: Boolean,
            resourceIdentifierCallback: ResourceIdentifierCallback?,
        ) = OfflineSourceConfig(
            sourceConfig.url,
            sourceConfig.type,
            drmId,
            cacheDirectory,
            trackStateFile,
            isRestrictToOffline,
            resourceIdentifierCallback,
        ).also {
            // The constructor sets only url, type and the offline fields, so every other property
            // is assigned here after construction. A property not assigned here keeps its default.
            // Lists, maps and config objects are assigned by reference, so the offline copy shares
            // them with the original config.
            it.title = sourceConfig.title
            it.description = sourceConfig.description
            it.posterSource = sourceConfig.posterSource
            it.isPosterPersistent = sourceConfig.isPosterPersistent
            it.subtitleTracks = sourceConfig.subtitleTracks
            it.thumbnailTrack = sourceConfig.thumbnailTrack
            it.drmConfig = sourceConfig.drmConfig
            it.labelingConfig = sourceConfig.labelingConfig
            it.vrConfig = sourceConfig.vrConfig
            it.metadata = sourceConfig.metadata
            it.options = sourceConfig.options
        }
    }
}
