package com.bitmovin.player.livelatency

import com.bitmovin.player.api.live.LowLatencyApi
import com.bitmovin.player.api.live.LowLatencyConfig
import com.bitmovin.player.api.live.LowLatencySynchronizationConfig

/** The low-latency API of a player with nothing loaded: no latency, the default targets, and settings that have nothing to act on. */
object LowLatencyDefaults : LowLatencyApi {
    override val latency: Double = 0.0
    override var targetLatency: Double
        get() = LowLatencyConfig().targetLatency
        set(_) {}
    override var catchupConfig: LowLatencySynchronizationConfig?
        get() = LowLatencyConfig().catchupConfig
        set(_) {}
    override var fallbackConfig: LowLatencySynchronizationConfig?
        get() = LowLatencyConfig().fallbackConfig
        set(_) {}
}
