package com.bitmovin.player.dash

import com.bitmovin.player.http.TypedHttpDataSourceFactory
import com.bitmovin.player.source2.RequestTypeMapper
import ib.d_2
import ib.f_2
import jb.a_2
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.source.dash.manifest.DashManifest
import com.google.android.exoplayer2.trackselection.ExoTrackSelection
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.LoaderErrorThrower
import com.google.android.exoplayer2.upstream.TransferListener
internal class DashChunkSource(
    chunkExtractorFactory: f_2.a_2,
    manifestLoaderErrorThrower: LoaderErrorThrower,
    manifest: DashManifest,
    baseUrlExclusionList: a_2,
    periodIndex: Int,
    adaptationSetIndices: IntArray,
    trackSelection: ExoTrackSelection,
    trackType: Int,
    dataSource: DataSource,
    elapsedRealtimeOffset: Long,
    segmentCount: Int,
    enableEventMessageTrack: Boolean,
    closedCaptionFormats: List<Format?>,
    playerEmsgHandler: com.google.android.exoplayer2.source.dash.d_2.c_2?
) : com.google.android.exoplayer2.source.dash.c_2(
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
    playerEmsgHandler
) {
    class DashChunkSourceFactory(
        private val dataSourceFactory: DataSource.Factory,
        private val chunkExtractorFactory: f_2.a_2 = d_2.o,
        private val segmentCount: Int = 1,
    ) : com.google.android.exoplayer2.source.dash.a_2.a_3 {
        override fun createDashChunkSource(
            manifestLoaderErrorThrower: LoaderErrorThrower,
            manifest: DashManifest,
            baseUrlExclusionList: a_2,
            periodIndex: Int,
            adaptationSetIndices: IntArray,
            trackSelection: ExoTrackSelection,
            trackType: Int,
            elapsedRealtimeOffset: Long,
            enableEventMessageTrack: Boolean,
            closedCaptionFormats: List<Format?>,
            playerEmsgHandler: com.google.android.exoplayer2.source.dash.d_2.c_2?,
            transferListener: TransferListener?
        ): com.google.android.exoplayer2.source.dash.a_2 {
            val dataSource = when (dataSourceFactory) {
                is TypedHttpDataSourceFactory ->
                    dataSourceFactory.createTypedDataSource(RequestTypeMapper.toRequestType(trackType))
                else -> dataSourceFactory.createDataSource()
            }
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
                playerEmsgHandler
            )
        }
    }
}
