/*
 * Builds media inputs for playback by turning a PlayerSource and its offline sources into a
 * MediaItem, merging a main MediaSource with extra sources, and wrapping a source in a
 * ForwardingMediaSource backed by a PeriodManager. The internal functions only delegate to private
 * builders, and the JvmName exposes them to Java as static methods of DataSourceFactory.
 */
@file:JvmName("DataSourceFactory")

package com.bitmovin.player.source4

import com.bitmovin.player.api.source.SourceType
import com.bitmovin.player.core2.SourceConfigKt
import com.bitmovin.player.runtime.PlayerUtils
import com.bitmovin.player.source.PlayerSource
import com.bitmovin.player.source2.ForwardingMediaSource
import com.bitmovin.player.source2.MediaSourceListener
import com.bitmovin.player.source2.PeriodManager
import com.google.android.exoplayer2.source.MergingMediaSource
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.MediaSource
internal fun chainSources(dataSource: MediaSource, list: List<MediaSource>): MediaSource = buildChain(dataSource, list)
internal fun createDataSource(playerSource: PlayerSource): MediaItem = buildDataSource(playerSource)
internal fun createWrapper(dataSource: MediaSource, listener: MediaSourceListener, type: SourceType): ForwardingMediaSource = buildWrapper(dataSource, listener, type)

private fun buildDataSource(playerSource: PlayerSource): MediaItem {
    return SourceConfigKt.toSourceConfig(playerSource, PlayerUtils.getOfflineSources(playerSource.config))
}

private fun buildChain(dataSource: MediaSource, list: List<MediaSource>): MediaSource = when {
    // With an empty list the data source is returned as is, so no MergingMediaSource is built
    // around a single source.
    list.isEmpty() -> {
        dataSource
    }
    else -> {
        // The data source is the first merged input, followed by the list entries in their order.
        MergingMediaSource(dataSource, *list.toTypedArray())
    }
}

private fun buildWrapper(dataSource: MediaSource, listener: MediaSourceListener, type: SourceType): ForwardingMediaSource {
    // The same listener is handed to both the period manager and the wrapper, and both work on the
    // same data source.
    val periodManager: PeriodManager = PeriodManager(dataSource, listener, false)
    val forwardingMediaSource: ForwardingMediaSource = ForwardingMediaSource(dataSource, periodManager, listener)
    return forwardingMediaSource
}
