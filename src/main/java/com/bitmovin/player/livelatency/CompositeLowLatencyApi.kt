/*
 * Routes every low-latency read and write to one player, chosen again on each access, so casting
 * starting or stopping redirects later calls.
 */
package com.bitmovin.player.livelatency

import com.bitmovin.player.api.casting.RemoteControlApi
import com.bitmovin.player.api.live.LowLatencyApi
import com.bitmovin.player.api.live.LowLatencySynchronizationConfig
import com.bitmovin.player.core.PlayerDelegate

/** The low-latency API of a playlist: the cast player's while casting, else the local player's. */
class CompositeLowLatencyApi(
    private val localPlayer: PlayerDelegate,
    private val castPlayer: PlayerDelegate?,
    private val remoteControl: RemoteControlApi?,
) : LowLatencyApi {
    /**
     * The cast player is used only if it exists and remoteControl reports isCasting; a null
     * remoteControl counts as not casting.
     */
    private val active: LowLatencyApi
        get() = (if (castPlayer != null && remoteControl?.isCasting == true) castPlayer else localPlayer).lowLatency

    override val latency: Double
        get() = active.latency
    override var targetLatency: Double
        get() = active.targetLatency
        set(value) {
            // Setters write to whichever player is active now, so a value set before casting
            // starts stays on the local player.
            active.targetLatency = value
        }
    override var catchupConfig: LowLatencySynchronizationConfig?
        get() = active.catchupConfig
        set(value) {
            active.catchupConfig = value
        }
    override var fallbackConfig: LowLatencySynchronizationConfig?
        get() = active.fallbackConfig
        set(value) {
            active.fallbackConfig = value
        }
}
