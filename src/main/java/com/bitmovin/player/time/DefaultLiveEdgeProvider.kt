/*
 * Reports the live edge, the maximum time shift and the distance from the live edge for the active
 * source's live window. The init block watches the active source id and records one
 * LiveEdgeCapture for each new source, taken from the first live window that source publishes.
 * liveEdgeTime then moves that capture forward by the time elapsed since it was taken. The getters
 * read the current window directly and return 0.0 when the window is not live.
 */
package com.bitmovin.player.time

import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.buffer2.Player2
import com.bitmovin.player.core2.MainScopeProvider
import com.bitmovin.player.core2.TimeSource
import com.bitmovin.player.core2.TimeResolver.resolveTime
import com.bitmovin.player.source3.PlaybackStore
import com.bitmovin.player.source3.SourceStore
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.take
import com.bitmovin.player.time.WindowInformationKt.getWindowDuration

internal class DefaultLiveEdgeProvider(
    private val store: PlaybackStore,
    private val exoPlayer: Player2,
    private val timeProvider: TimeSource,
    scopeProvider: MainScopeProvider,
    private val playerConfig: PlayerConfig,
) : CastTimeInfo {
    /**
     * Both the init collector and the per-source capture jobs run in this scope, so dispose stops
     * them all.
     */
    private val scope = scopeProvider.createMainScope()
    /**
     * Null from a source switch until that source's first live window arrives; while it is null,
     * liveEdgeTime falls back to the window's suggested live edge.
     */
    private var liveEdgeInfo: LiveEdgeCapture? = null

    override fun getMaxTimeShift(): Double {
            val windowInformation = currentWindow() ?: return 0.0

            return if (playerConfig.playbackConfig.isTimeShiftEnabled) {
                val timeShift = (-windowInformation.suggestedLiveEdgeInWindow).milliseconds

                // The result is 0.0 when there is no live window, when time shift is disabled, or
                // when the negated suggested edge, once converted, is above
                // minTimeShiftBufferDepth.
                return if (timeShift <= playerConfig.liveConfig.minTimeShiftBufferDepth) {
                    timeShift
                } else {
                    0.0
                }
            } else {
                0.0
            }
        }

    override fun getDistanceFromLiveEdge(): Double {
            val windowInformation = currentWindow() ?: return 0.0

            // Playback position minus the advanced live edge, converted with the milliseconds
            // extension.
            return (exoPlayer.currentTime - liveEdgeTime(windowInformation)).milliseconds
        }

    /**
     * Returns 0.0 when the active source has no live window.
     */
    override fun getLiveEdgeTime(): Double =
        currentWindow()?.let { liveEdgeTime(it).milliseconds }
            ?: 0.0

    init {
        var sourceJob: Job? = null

        scope.launch {
            store.playerStore.activeSourceId.flow.collect { sourceId ->
                sourceJob?.cancel()
                // Clearing the capture and cancelling the old job before launching the new one
                // means the getters never use a capture taken from the previous source.
                liveEdgeInfo = null

                sourceJob = scope.launch {
                    val sourceStore = store.get(SourceStore::class, sourceId)
                    sourceStore.captureLiveEdge()
                }
            }
        }
    }

    override fun dispose() {
        scope.cancel()
    }

    private fun currentWindow(): LiveWindowInformation? {
        val sourceId = store.playerStore.activeSourceId.value
        val sourceStore = store.get(SourceStore::class, sourceId)
        // Any window that is not a LiveWindowInformation gives null here, so each getter returns
        // 0.0.
        return sourceStore.windowInformation.value as? LiveWindowInformation
    }

    /**
     * take(1) keeps only the first live window of the source, so later window updates do not move
     * the capture point, and non-live windows are skipped until a live one arrives.
     */
    private suspend fun SourceStore.captureLiveEdge() {
        windowInformation
            .flow
            .filterIsInstance<LiveWindowInformation>()
            .take(1)
            .collect { liveWindowInformation ->
            val capture = LiveEdgeCapture.fromWindowInformation(liveWindowInformation)
            liveEdgeInfo = capture
        }
    }

    // Advances the captured live edge by the time elapsed since the capture
    private fun liveEdgeTime(windowInformation: LiveWindowInformation): Long {
        val info = liveEdgeInfo
            ?: return windowInformation.suggestedLiveEdgeInWindow

        // The current time is resolved with this window's elapsedRealTimeEpochOffset and then
        // compared with captureTimestamp.
        val now = resolveTime(timeProvider, windowInformation.elapsedRealTimeEpochOffset)
        val sessionDelta = now - info.captureTimestamp

        val windowDuration = getWindowDuration(windowInformation)

        // For example, a defaultPositionInSession of 10000, a capture at 5000, a now of 8000 and a
        // window duration of 4000 give 10000 + 3000 - 4000 = 9000.
        return (info.defaultPositionInSession + sessionDelta - windowDuration)
    }
}
