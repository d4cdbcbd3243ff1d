/*
 * Turns playhead mode changes from the playback store into player seeks and public seek and
 * time-shift events. The store's flow is collected in a main scope created at construction, and
 * dispose cancels that scope, after which no further changes are handled. Each change first calls
 * seekToLiveEdge. Then a seek moves to the timeline window of the target source, and a time shift
 * moves to a position computed from the live window information. Only public-origin requests are
 * recorded and announced. The next Initial mode emits the matching Seeked or TimeShifted event for
 * the recorded request and clears it.
 */
package com.bitmovin.player.time

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.data.SeekPosition
import com.bitmovin.player.buffer2.Player2
import com.bitmovin.player.buffer2.TimelineUtils.findWindowIndex
import com.bitmovin.player.core2.MainScopeProvider
import com.bitmovin.player.core2.TimeUnits.secondsToMillisValue
import com.bitmovin.player.time.LiveEdgeUtilsKt.getLiveDelay
import com.bitmovin.player.events.PlayerEventEmitter
import com.bitmovin.player.playback.SeekEvent
import com.bitmovin.player.playback.SeekOrigin
import com.bitmovin.player.source.Disposable
import com.bitmovin.player.source.SourceProvider
import com.bitmovin.player.source3.PlaybackStore
import com.bitmovin.player.source3.SourceStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class PlayheadModeHandler(
    scopeProvider: MainScopeProvider,
    private val store: PlaybackStore,
    private val eventEmitter: PlayerEventEmitter,
    private val sourceProvider: SourceProvider,
    private val exoPlayer: Player2,
    private val playbackTimeTranslator: LiveEdgeSeeker
) : Disposable {
    /**
     * Owns the flow collection started in init; cancelling it in dispose is what stops mode
     * handling.
     */
    private val scope: CoroutineScope = scopeProvider.createMainScope()
    /**
     * Holds the last public seek or time shift that is still waiting for its completion event.
     * Internal-origin requests are never stored, so an Initial that follows one of them emits
     * nothing.
     */
    private var currentMode: SeekEvent? = null

    init {
        store.playerStore.playheadMode.flow.onEach {
            processPlayheadModeChange(it)
        }.launchIn(scope)
    }

    override fun dispose() {
        scope.cancel()
    }

    private fun processPlayheadModeChange(mode: SeekEvent) {
        // Runs before the mode branch for every mode, Initial included.
        playbackTimeTranslator.seekToLiveEdge()

        when (mode) {
            is SeekEvent.Initial -> when (currentMode) {
                // Emit the completion event matching the last public seek or time shift
                is SeekEvent.Seek -> eventEmitter.emit(PlayerEvent.Seeked())
                is SeekEvent.TimeShift -> eventEmitter.emit(PlayerEvent.TimeShifted())
                else -> Unit
            }.also {
                // Cleared after the completion event, so a second Initial in a row emits nothing.
                currentMode = null
            }
            is SeekEvent.TimeShift -> {
                if (mode.origin == SeekOrigin.Public) {
                    currentMode = mode
                    eventEmitter.emit(mode.toTimeShiftEvent())
                }

                val sourceId = store.playerStore.activeSourceId.value
                val sourceStore = store.get(SourceStore::class, sourceId)
                val windowInformation = sourceStore.windowInformation.value
                // Throws ClassCastException when the active source's window information is not
                // LiveWindowInformation, so a time shift requires a live source.
                val liveWindowInformation = windowInformation as LiveWindowInformation
                val type = sourceProvider.getCurrentSource().config.type
                // The target comes back in seconds and is converted to milliseconds for the
                // player.
                val target = getLiveDelay(liveWindowInformation, mode.to, type)
                exoPlayer.seekTo(secondsToMillisValue(target))
            }
            is SeekEvent.Seek -> {
                if (mode.origin == SeekOrigin.Public) {
                    currentMode = mode
                    eventEmitter.emit(mode.toSeekEvent())
                }

                // Throws IllegalStateException when the current timeline has no window for the
                // target source id.
                val windowIndex = findWindowIndex(exoPlayer.timeline, mode.to.sourceId)
                    ?: error("No window index found for seek target ${mode.to}")
                val positionInWindow = mode.to.position
                // The target position is treated as relative to the start of that window.
                exoPlayer.seekToWindow(windowIndex, secondsToMillisValue(positionInWindow))
            }
        }
    }

    private fun SeekEvent.Seek.toSeekEvent(): PlayerEvent.Seek {
        return PlayerEvent.Seek(
            SeekPosition(sourceProvider.getSourceById(from.sourceId), from.position),
            SeekPosition(sourceProvider.getSourceById(to.sourceId), to.position)
        )
    }

    private fun SeekEvent.TimeShift.toTimeShiftEvent(): PlayerEvent.TimeShift {
        return PlayerEvent.TimeShift(from, to)
    }
}
