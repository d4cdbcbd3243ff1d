/*
 * Builds the chunk source used for DASH playback; the only added behavior is in how the Factory
 * creates the DataSource it hands over. The player calls the Factory with per-track arguments. The
 * Factory picks a typed HTTP data source when its factory supports request types, attaches the
 * transfer listener, and then constructs DashChunkSource, which forwards every argument unchanged
 * to DefaultDashChunkSource. A new data source is created on each createDashChunkSource call, so
 * each chunk source gets its own instance.
 */
package com.bitmovin.player.dash

import com.bitmovin.player.http.TypedHttpDataSourceFactory
import com.bitmovin.player.source2.RequestTypeMapper
import com.google.android.exoplayer2.source.chunk.BundledChunkExtractor
import com.google.android.exoplayer2.source.chunk.ChunkExtractor
import com.google.android.exoplayer2.source.dash.BaseUrlExclusionList
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.analytics.PlayerId
import com.google.android.exoplayer2.upstream.CmcdConfiguration
import com.google.android.exoplayer2.source.dash.manifest.DashManifest
import com.google.android.exoplayer2.trackselection.ExoTrackSelection
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.LoaderErrorThrower
import com.google.android.exoplayer2.upstream.TransferListener
/**
 * Adds no overrides; the constructor passes all sixteen arguments to the base class in the same
 * order, so any change here must keep matching the base constructor's parameter list.
 */
internal class DashChunkSource(
    chunkExtractorFactory: ChunkExtractor.Factory,
    manifestLoaderErrorThrower: LoaderErrorThrower,
    manifest: DashManifest,
    baseUrlExclusionList: BaseUrlExclusionList,
    periodIndex: Int,
    adaptationSetIndices: IntArray,
    trackSelection: ExoTrackSelection,
    trackType: Int,
    dataSource: DataSource,
    elapsedRealtimeOffset: Long,
    segmentCount: Int,
    enableEventMessageTrack: Boolean,
    closedCaptionFormats: List<Format>,
    playerEmsgHandler: com.google.android.exoplayer2.source.dash.PlayerEmsgHandler.PlayerTrackEmsgHandler?,
    playerId: PlayerId,
    cmcdConfiguration: CmcdConfiguration?
) : com.google.android.exoplayer2.source.dash.DefaultDashChunkSource(
    chunkExtractorFactory,
    manifestLoaderErrorThrower,
    manifest,
    baseUrlExclusionList,
    periodIndex,
    adaptationSetIndices,
    trackSelection,
    trackType,
    dataSource,
    elapsedRealtimeOffset,
    segmentCount,
    enableEventMessageTrack,
    closedCaptionFormats,
    playerEmsgHandler,
    playerId,
    cmcdConfiguration
) {
    class Factory @JvmOverloads constructor(
        private val dataSourceFactory: DataSource.Factory,
        private val chunkExtractorFactory: ChunkExtractor.Factory = BundledChunkExtractor.FACTORY,
        private val segmentCount: Int = 1,
    ) : com.google.android.exoplayer2.source.dash.DashChunkSource.Factory {
        override fun createDashChunkSource(
            manifestLoaderErrorThrower: LoaderErrorThrower,
            manifest: DashManifest,
            baseUrlExclusionList: BaseUrlExclusionList,
            periodIndex: Int,
            adaptationSetIndices: IntArray,
            trackSelection: ExoTrackSelection,
            trackType: Int,
            elapsedRealtimeOffset: Long,
            enableEventMessageTrack: Boolean,
            closedCaptionFormats: List<Format>,
            playerEmsgHandler: com.google.android.exoplayer2.source.dash.PlayerEmsgHandler.PlayerTrackEmsgHandler?,
            transferListener: TransferListener?,
            playerId: PlayerId,
            cmcdConfiguration: CmcdConfiguration?
        ): com.google.android.exoplayer2.source.dash.DashChunkSource {
            // A TypedHttpDataSourceFactory receives the request type mapped from trackType, so the
            // HTTP layer can tell which kind of track a chunk request belongs to; any other
            // factory falls back to an untyped createDataSource().
            val dataSource = when (dataSourceFactory) {
                is TypedHttpDataSourceFactory ->
                    dataSourceFactory.createTypedDataSource(RequestTypeMapper.toHttpRequestType(trackType))
                else -> dataSourceFactory.createDataSource()
            }
            // The listener is attached before the source reaches the chunk source, so the first
            // chunk transfer is already reported; a null listener leaves the data source without
            // one.
            transferListener?.let { dataSource.addTransferListener(it) }

            return DashChunkSource(
                chunkExtractorFactory,
                manifestLoaderErrorThrower,
                manifest,
                baseUrlExclusionList,
                periodIndex,
                adaptationSetIndices,
                trackSelection,
                trackType,
                dataSource,
                elapsedRealtimeOffset,
                segmentCount,
                enableEventMessageTrack,
                closedCaptionFormats,
                playerEmsgHandler,
                playerId,
                cmcdConfiguration
            )
        }
    }
}
