package com.bitmovin.player.dash

import bc.i_2
import com.bitmovin.player.http.TypedHttpDataSourceFactory
import com.bitmovin.player.source2.RequestTypeMapper
import dc.d0_2
import dc.j0_2
import dc.l_2
import ib.d_2
import ib.f_2
import jb.a_2
import kb.c_2

internal class DashChunkSource(
    chunkExtractorFactory: f_2.a_2,
    manifestLoaderErrorThrower: d0_2,
    manifest: c_2,
    baseUrlExclusionList: a_2,
    periodIndex: Int,
    adaptationSetIndices: IntArray,
    trackSelection: i_2,
    trackType: Int,
    dataSource: l_2,
    elapsedRealtimeOffset: Long,
    segmentCount: Int,
    enableEventMessageTrack: Boolean,
    closedCaptionFormats: List<da.d0_2?>,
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
        private val dataSourceFactory: l_2.a_2,
        private val chunkExtractorFactory: f_2.a_2 = d_2.o,
        private val segmentCount: Int = 1,
    ) : com.google.android.exoplayer2.source.dash.a_2.a_3 {
        override fun createDashChunkSource(
            manifestLoaderErrorThrower: d0_2,
            manifest: c_2,
            baseUrlExclusionList: a_2,
            periodIndex: Int,
            adaptationSetIndices: IntArray,
            trackSelection: i_2,
            trackType: Int,
            elapsedRealtimeOffset: Long,
            enableEventMessageTrack: Boolean,
            closedCaptionFormats: List<da.d0_2?>,
            playerEmsgHandler: com.google.android.exoplayer2.source.dash.d_2.c_2?,
            transferListener: j0_2?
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
