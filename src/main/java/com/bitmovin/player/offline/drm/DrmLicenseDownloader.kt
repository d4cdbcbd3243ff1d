package com.bitmovin.player.offline.drm

import android.net.Uri
import com.bitmovin.player.api.drm.DrmConfig
import com.bitmovin.player.api.drm.WidevineConfig
import com.bitmovin.player.api.offline.ResourceIdentifierCallback
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.source.SourceType
import com.bitmovin.player.core2.SourceUtils.createMediaSource
import com.bitmovin.player.core2.AppModuleKt.provideAppModule
import com.bitmovin.player.download.FileCacheRegistry
import com.bitmovin.player.drm.DrmFileStorage
import com.bitmovin.player.http.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.source.dash.manifest.DashManifestParser
import com.bitmovin.player.offline.OfflineContent
import com.bitmovin.player.offline4.OffThreadDownloadHelper
import com.bitmovin.player.offline4.OfflineDownloaderFactory
import com.bitmovin.player.offline4.ResourceIdentifierKt.createResolver
import com.bitmovin.player.offline4.OfflineContentFilesKt.getContentDataFile
import com.bitmovin.player.offline4.OfflineContentFilesKt.getDataDir
import com.bitmovin.player.offline4.OfflineContentFilesKt.getDrmFile
import com.bitmovin.player.runtime.DrmLicenseHelper
import com.bitmovin.player.serialization.TrackStateStoreFactory
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.drm.DrmSession
import com.google.android.exoplayer2.offline.StreamKey
import com.google.android.exoplayer2.source.dash.manifest.DashManifest
import com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifest
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.ParsingLoadable
private val logger = OfflineDownloadUtilsKt.getLogger()

/**
 * Helper class to download DRM licenses for a single [OfflineContent].
 *
 * @param offlineContent The [OfflineContent] to download the DRM license for.
 * @param userAgent The user agent to use for requests.
 * @param skipIfNoTracks If `true`, the license download is skipped, if no tracks have been downloaded.
 * @param streamKeys The stream keys used to resolve the representative format.
 */
internal class DrmLicenseDownloader(
    private val offlineContent: OfflineContent,
    private val userAgent: String,
    private val skipIfNoTracks: Boolean = true,
    private val streamKeys: List<StreamKey>? = null
) : Runnable {

    /**
     * Callback interface for [DrmLicenseDownloader].
     */
    interface LicenseCallback {
        /**
         * Called when a DRM license download is completed.
         */
        fun onDownloadComplete(contentId: String, licenseStored: Boolean)

        /**
         * Called when a DRM license download fails.
         */
        fun onDownloadError(contentId: String, error: Exception)
    }

    private var callback: LicenseCallback? = null

    /**
     * No exception escapes run. The result goes to onDownloadComplete and any Exception goes to
     * onDownloadError. With no callback set, both are dropped.
     */
    override fun run() {
        try {
            downloadLicense().also {
                callback?.onDownloadComplete(offlineContent.contentID, it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            callback?.onDownloadError(offlineContent.contentID, e)
        }
    }

    /**
     * Registers a callback to the DrmLicenseDownloader.
     */
    fun setCallback(licenseCallback: LicenseCallback?) {
        callback = licenseCallback
    }

    /**
     * Attempts to download the DRM license for the given [OfflineContent].
     *
     * @return `false` if the [OfflineContent] has no Widevine DRM configuration.
     */
    internal fun downloadLicense(): Boolean {
        // Only a Widevine config is handled. No DRM config, or any other uuid, returns false
        // before storage is touched.
        val widevineConfig = offlineContent.sourceConfig.drmConfig
            ?.takeIf { it.uuid == WidevineConfig.UUID } ?: return false // no widevine config
        val trackStates = TrackStateStoreFactory.create(getContentDataFile(offlineContent))
            .loadTrackStates(*OfflineDownloaderFactory.downloaderFactories)
        val licenseStorage = DrmFileStorage(getDrmFile(offlineContent))
        // Loaded before the clear below, so the early return there still reflects whether a
        // license existed.
        val storedLicense = licenseStorage.read()
        // Lazy, so the cache is opened only on paths that build a data source factory.
        val cache by lazy { FileCacheRegistry.instance.getCacheFor(getDataDir(offlineContent)) }

        // Without downloaded tracks, any stored license is removed instead of renewed.
        if (skipIfNoTracks && trackStates.isEmpty()) {
            licenseStorage.clear()
            return storedLicense != null // if we had previously downloaded a license, signalize success
        }

        if (storedLicense != null && storedLicense.isNotEmpty()) {
            // if a persisted license exists, check its remaining validity before downloading a new one
            val (renewalTime, expiresTime) = DrmLicenseHelper.queryLicenseDuration(
                storedLicense,
                widevineConfig.licenseUrl,
                userAgent
            ).let { it.first to it.second }

            when {
                // When both times equal Long.MAX_VALUE, the stored license is kept and nothing is
                // restored or downloaded.
                renewalTime == Long.MAX_VALUE && expiresTime == Long.MAX_VALUE -> return false
                // A renewable config restores the stored license in place and reports true without
                // a new download.
                (widevineConfig as? WidevineConfig)?.isLicenseRenewable == true -> {
                    DrmLicenseHelper.restoreLicense(storedLicense, widevineConfig, userAgent)
                    return true
                }
                else -> {
                    // release the stored license and download a new one
                    try {
                        // Only this exception type is caught and logged, and the new download
                        // still follows. Any other failure propagates to run.
                        DrmLicenseHelper.releaseLicense(storedLicense, widevineConfig, userAgent)
                    } catch (e: DrmSession.DrmSessionException) {
                        logger.error(
                            DrmLicenseHelper.releaseFailedMessage,
                            e
                        )
                        e.printStackTrace()
                    }
                    storeLicenseFor(
                        widevineConfig,
                        licenseStorage,
                        createDataSourceFactory(cache, offlineContent.resourceIdentifierCallback)
                    )
                    return true
                }
            }
        }

        // no stored license, download a new one
        return storeLicenseFor(
            widevineConfig,
            licenseStorage,
            createDataSourceFactory(cache, offlineContent.resourceIdentifierCallback)
        )
    }

    /**
     * Downloads and stores the DRM license for the given source. Returns `false` if no
     * representative format could be resolved.
     */
    private fun storeLicenseFor(drmConfig: DrmConfig, licenseStorage: DrmFileStorage, dataSourceFactory: DataSource.Factory): Boolean {
        // Only the first stream key is used. A null or empty list falls back to the default
        // selection for the source type.
        val representativeFormat = offlineContent.sourceConfig.resolveFormatForType(streamKeys?.firstOrNull(), dataSourceFactory) ?: return false

        // Storage is written only after the download returns. If it throws, the previous stored
        // content is not replaced here.
        licenseStorage.write(
            DrmLicenseHelper.downloadLicense(
                representativeFormat, drmConfig, userAgent
            )
        )

        return true
    }

    /**
     * Queries and returns the Smooth Streaming manifest for the given [SourceConfig].
     */
    private fun SourceConfig.loadManifest(dataSourceFactory: DataSource.Factory): SsManifest {
        return ParsingLoadable.load(
            dataSourceFactory.createDataSource(),
            com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifestParser(),
            Uri.parse(url),
            4 // DATA_TYPE_MANIFEST
        ) as SsManifest
    }

    /**
     * Queries and returns the DASH manifest for the given [SourceConfig].
     */
    private fun SourceConfig.loadManifestData(dataSourceFactory: DataSource.Factory): DashManifest {
        return ParsingLoadable.load(
            dataSourceFactory.createDataSource(),
            DashManifestParser(),
            Uri.parse(url),
            4 // DATA_TYPE_MANIFEST
        ) as DashManifest
    }

    /**
     * Resolves a representative format for the source.
     */
    private fun SourceConfig.resolveFormatForType(streamKey: StreamKey?, dataSourceFactory: DataSource.Factory): Format? = when (type) {
        SourceType.Dash -> loadManifestData(dataSourceFactory).resolveDashFormat(streamKey, dataSourceFactory)
        SourceType.Hls -> doWithOffThreadDownloadHelper(streamKey?.let { listOf(it) }, dataSourceFactory) {
            // If preparation misses the 5.0 limit, the result is null, so storeLicenseFor returns
            // false.
            if (waitUntilPrepared(5.0)) {
                downloadHelper?.let { OfflineDownloadUtilsKt.getDrmFormat(it) }
            } else {
                logger.warn("Failed to fetch asset data for DRM download")
                null
            }
        }
        // Source types other than Dash, Hls and Smooth resolve no format, so no license is stored.
        SourceType.Smooth -> OfflineDownloadUtilsKt.getDrmFormat(loadManifest(dataSourceFactory))
        else -> null
    }

    /**
     * Resolves the DASH representative format from the first period or the given stream key.
     */
    private fun DashManifest.resolveDashFormat(streamKey: StreamKey?, dataSourceFactory: DataSource.Factory): Format? {
        return when (streamKey) {
            null -> {
                // Without a stream key, only period 0 is inspected. Track type 2 is tried first,
                // then 1, and if neither has a representation the result is null. A loaded format
                // is merged with the manifest format; when loading yields nothing, the manifest
                // format is used as is.
                com.google.android.exoplayer2.source.dash.DashUtil.loadFormatWithDrmInitData(dataSourceFactory.createDataSource(), getPeriod(0))
            }
            else -> {
                resolveFallbackFormat(streamKey, dataSourceFactory)
            }
        }
    }

    /**
     * Returns a representative format for the given stream key.
     */
    private fun DashManifest.resolveFallbackFormat(streamKey: StreamKey, dataSourceFactory: DataSource.Factory): Format {
        val representation = OfflineDownloadUtilsKt.getRepresentation(this, streamKey)
        val data = com.google.android.exoplayer2.source.dash.DashUtil.loadSampleFormat(
            dataSourceFactory.createDataSource(),
            OfflineDownloadUtilsKt.getAdaptationSetType(this, streamKey),
            representation
        )

        val representativeFormat = when (data) {
            null -> null
            else -> data.withManifestFormatInfo(representation.format)
        }

        // Never null: when nothing could be loaded, the representation's own manifest format is
        // returned.
        return representativeFormat ?: representation.format
    }

    /**
     * Executes the given [callback] with an [OffThreadDownloadHelper] ensuring it closes.
     */
    private fun <T> SourceConfig.doWithOffThreadDownloadHelper(
        streamKeys: List<StreamKey>?,
        dataSourceFactory: DataSource.Factory,
        callback: OffThreadDownloadHelper.() -> T?
    ): T? {
        val mediaItem = createMediaSource(this, streamKeys)
        // use closes the helper even when prepare or the callback throws.
        return provideAppModule().createPlaybackController().use { helper ->
            helper.createAndPrepareDownloadHandler(
                mediaItem,
                HlsMediaSource.Factory(com.google.android.exoplayer2.source.hls.DefaultHlsDataSourceFactory(dataSourceFactory)).createMediaSource(mediaItem)
            )
            helper.callback()
        }
    }

    /**
     * Creates a data source factory for the license download.
     */
    private fun createDataSourceFactory(cache: com.google.android.exoplayer2.upstream.cache.Cache?, identifierCallback: ResourceIdentifierCallback?): DataSource.Factory {
        // Every request carries userAgent, whether or not a cache wraps this factory.
        var dataSourceFactory: DataSource.Factory = DefaultHttpDataSourceFactory(userAgent, null)

        // With a cache, reads go through it, with HTTP as upstream. Cache keys are customized only
        // when an identifier callback is given; otherwise the factory's default keys apply.
        if (cache != null) {
            dataSourceFactory = com.google.android.exoplayer2.upstream.cache.CacheDataSource.Factory().also {
                it.setCache(cache)
                it.setUpstreamDataSourceFactory(dataSourceFactory)

                identifierCallback?.let { callback ->
                    val resolver = createResolver(callback)
                    it.setCacheKeyFactory(resolver::invoke)
                }
            }
        }

        return dataSourceFactory
    }
}
