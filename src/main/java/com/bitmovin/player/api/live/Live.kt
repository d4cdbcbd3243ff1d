package com.bitmovin.player.api.live

/** Keeps the latency of a live stream near a target, speeding up or slowing down playback. */
interface LowLatencyApi {
    val latency: Double
    var targetLatency: Double
    var catchupConfig: LowLatencySynchronizationConfig?
    var fallbackConfig: LowLatencySynchronizationConfig?
}

data class LowLatencyConfig @JvmOverloads constructor(
    var targetLatency: Double = 5.0,
    var catchupConfig: LowLatencySynchronizationConfig = LowLatencySynchronizationConfig(0.5, 5.0, 1.2f),
    var fallbackConfig: LowLatencySynchronizationConfig = LowLatencySynchronizationConfig(0.5, 5.0, 0.95f),
)

/** Beyond playbackRateThreshold seconds off target the rate becomes playbackRate; beyond seekThreshold it seeks. */
data class LowLatencySynchronizationConfig(
    val playbackRateThreshold: Double,
    val seekThreshold: Double,
    val playbackRate: Float,
)

/** Settings of live playback: offset from the live edge (negative: unset, the stream's own), minimum DVR window and low latency. */
data class LiveConfig @JvmOverloads constructor(
    var liveEdgeOffset: Double = -1.0,
    var minTimeShiftBufferDepth: Double = -40.0,
    var lowLatencyConfig: LowLatencyConfig? = null,
)
