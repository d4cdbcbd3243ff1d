/*
 * Turns playback-time updates into TimeChanged events, throttled to a minimum interval. Updates
 * are reported only while the playhead mode is SeekEvent.Initial. dispose cancels the collecting
 * coroutine.
 */
package com.bitmovin.player.time

import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.core2.MainScopeProvider
import com.bitmovin.player.events.PlayerEventEmitter
import com.bitmovin.player.playback.SeekEvent
import com.bitmovin.player.source.Disposable
import com.bitmovin.player.source3.PlaybackStore
import kotlin.math.abs
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

internal class TimeChangedEventEmittingService(
    scopeProvider: MainScopeProvider,
    private val store: PlaybackStore,
    playerConfig: PlayerConfig,
    private val eventEmitter: PlayerEventEmitter,
) : Disposable {

    private val scope = scopeProvider.createMainScope()

    /**
     * This holds the last emitted time, not the last observed one, so small steps add up until
     * they reach the interval.
     */
    private var lastTime = 0.0
    /**
     * Read once at construction, so later config changes have no effect.
     */
    private val interval: Double = LatencyLimitKt.clampLatency(playerConfig.tweaksConfig.timeChangedInterval)

    init {
        scope.launch {
            store.playerStore.playbackTime.flow.collect {
                // Time changes are only reported while the playhead is in its initial mode
                if (store.playerStore.playheadMode.value == SeekEvent.Initial) {
                    updateTime(it)
                }
            }
        }
    }

    override fun dispose() {
        scope.cancel()
    }

    /**
     * The absolute difference means backward jumps emit events too. For example, with an interval
     * of 1.0 and a lastTime of 2.0, a time of 2.4 is skipped, while 3.1 is emitted and becomes the
     * new lastTime.
     */
    private fun updateTime(playerTime: Double) {
        val delta = abs(playerTime - lastTime)
        if (delta >= interval) {
            lastTime = playerTime
            eventEmitter.emit(PlayerEvent.TimeChanged(playerTime))
        }
    }
}
