package com.bitmovin.player.source4

import com.bitmovin.player.api.source.SourceType
import com.bitmovin.player.config.createMediaConfig
import com.bitmovin.player.media.createMediaSource
import com.bitmovin.player.source.PlayerSource
import com.bitmovin.player.source2.ForwardingMediaSource
import com.bitmovin.player.source2.MediaSourceListener
import com.bitmovin.player.source2.PeriodManager
import da.j0_2
import gb.b0_2
import gb.u_2

internal fun chainSources(dataSource: u_2, list: List<u_2>): u_2 = buildChain(dataSource, list)
internal fun createDataSource(playerSource: PlayerSource): j0_2 = buildDataSource(playerSource)
internal fun createWrapper(dataSource: u_2, listener: MediaSourceListener, type: SourceType): ForwardingMediaSource = buildWrapper(dataSource, listener, type)

private fun buildDataSource(playerSource: PlayerSource): j0_2 {
    // The media config is built from this source's own config.
    return createMediaSource(playerSource, createMediaConfig(playerSource.config))
}

/**
 * An empty list returns dataSource itself, unwrapped; otherwise dataSource goes first, followed by
 * the list entries in their order.
 */
private fun buildChain(dataSource: u_2, list: List<u_2>): u_2 = when {
    list.isEmpty() -> {
        dataSource
    }
    else -> {
        b0_2(dataSource, *list.toTypedArray())
    }
}

private fun buildWrapper(dataSource: u_2, listener: MediaSourceListener, type: SourceType): ForwardingMediaSource {
    // The period manager and the forwarding source are both built on the same dataSource and
    // listener instances.
    val periodManager: PeriodManager = PeriodManager(dataSource, listener, false)
    val forwardingMediaSource: ForwardingMediaSource = ForwardingMediaSource(dataSource, periodManager, listener)
    return forwardingMediaSource
}
