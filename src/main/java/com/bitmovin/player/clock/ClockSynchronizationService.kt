package com.bitmovin.player.clock

import com.bitmovin.player.source.Disposable

/**
 * The offset, in milliseconds, of the time servers a live stream is synchronised with from the
 * device clock. The player's live config names no time server, so the offset stays 0.
 */
class ClockSynchronizationService : Disposable {
    val timeOffset: Long = 0L

    override fun dispose() {}
}
