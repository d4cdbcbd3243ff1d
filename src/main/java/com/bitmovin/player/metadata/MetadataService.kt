/*
 * Re-emits scheduled metadata from the next source's timed track as PlayerEvent.Metadata on the
 * event bus. Construction registers a relay with the player, binds the track and subscribes the
 * handlers below. Seek and time-shift starts disable the track, and their completion events
 * re-enable it at the current time. Time changes launch track seeks in the main scope, and dispose
 * undoes every registration and cancels that scope.
 */
package com.bitmovin.player.metadata

import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.buffer2.Player2
import com.bitmovin.player.core2.MainScopeProvider
import com.bitmovin.player.core2.TimedEventTrack
import com.bitmovin.player.core2.TimeUnits
import com.bitmovin.player.events.PlayerEventEmitter
import com.bitmovin.player.source.PlayerSource
import com.bitmovin.player.source.SourceProvider
import com.bitmovin.player.source3.PlaybackStore
import com.bitmovin.player.time.TimeService

internal class MetadataService(
    scopeProvider: MainScopeProvider,
    store: PlaybackStore,
    private val eventBus: PlayerEventEmitter,
    private val sourceProvider: SourceProvider,
    private val exoPlayer: Player2,
    private val timeService: TimeService,
) : PlaylistMetadataSource {

    /**
     * Runs the seeks launched by onTimeChanged; cancelling it in dispose drops any that are still
     * pending.
     */
    private val scope = scopeProvider.createMainScope()
    /**
     * Gates onPlaying: it is set back to true on playlist transition and playback finish, and
     * applySeekTime clears it, so only the first Playing after a reset reaches applySeekTime.
     */
    private var isActive = true
    private val eventBridge = MetadataEventRelay(scopeProvider, store, sourceProvider, eventBus, exoPlayer, timeService).also {
        exoPlayer.addEventListener2(it)
        exoPlayer.addListener(it)
        // The first argument is null because no track was bound before construction.
        rebindTrack(null, currentMetadataTrack())
        eventBus.on<PlayerEvent.PlaylistTransition>(::onPlaylistTransition)
        eventBus.on<PlayerEvent.Playing>(::onPlaying)
        eventBus.on<PlayerEvent.TimeShifted>(::onTimeShifted)
        eventBus.on<PlayerEvent.TimeShift>(::onTimeShift)
        eventBus.on<PlayerEvent.Seeked>(::onSeeked)
        eventBus.on<PlayerEvent.Seek>(::onSeek)
        eventBus.on<PlayerEvent.PlaybackFinished>(::onPlaybackFinished)
        eventBus.on<PlayerEvent.TimeChanged>(::onTimeChanged)
    }

    private fun currentMetadataTrack(): TimedEventTrack<MetadataHolder>? {
        // Each handler looks the track up on every call, so after a transition it acts on the new
        // source's track; a null source skips the work.
        return sourceProvider.getNextSource()?.metadataSchedule
    }

    override fun dispose() {
        eventBridge.dispose()
        scope.cancel()
        // off later receives new bound references to the same functions, which compare equal to
        // the ones passed to on.
        exoPlayer.removeListener(eventBridge)
        exoPlayer.removeEventListener2(eventBridge)
        eventBus.apply {
            off(::onPlaylistTransition)
            off(::onPlaying)
            off(::onTimeShifted)
            off(::onTimeShift)
            off(::onSeeked)
            off(::onSeek)
            off(::onPlaybackFinished)
            off(::onTimeChanged)
        }
    }

    /**
     * The time argument is ignored; only the holder's metadata and type reach the event.
     */
    private fun onMetadataEncountered(time: Long, data: MetadataHolder) {
        eventBus.emit(
            PlayerEvent.Metadata(
                data.getMetadata(),
                data.getType(),
            )
        )
    }

    private fun onPlaylistTransition(event: PlayerEvent.PlaylistTransition) {
        // Both casts throw ClassCastException if either side is not a PlayerSource.
        rebindTrack(
            from = (event.from as PlayerSource).metadataSchedule,
            to = (event.to as PlayerSource).metadataSchedule,
        )
        isActive = true
        eventBridge.clearCache()
    }

    private fun rebindTrack(from: TimedEventTrack<MetadataHolder>?, to: TimedEventTrack<MetadataHolder>?) {
        // The old track is detached before the new one is attached, so the old track stops calling
        // onMetadataEncountered; either side may be null.
        from?.let {
            it.setListener(null)
            it.reset()
        }
        to?.let {
            it.setListener(::onMetadataEncountered)
            it.enable()
        }
    }

    private fun onPlaying(event: PlayerEvent.Playing) {
        if (!isActive) return
        applySeekTime(event.time)
    }

    /**
     * Disabling at the start of a jump keeps metadata from firing while the position moves;
     * onSeeked and onTimeShifted re-enable the track.
     */
    private fun onSeek(event: PlayerEvent.Seek) = disableTrack(event.to.time)
    private fun onTimeShift(event: PlayerEvent.TimeShift) = disableTrack(event.target)

    /**
     * The time comes from timeService, not from the event payload.
     */
    private fun onSeeked(event: PlayerEvent.Seeked) = applySeekTime(timeService.getCurrentTime())
    private fun onTimeShifted(event: PlayerEvent.TimeShifted) = applySeekTime(timeService.getCurrentTime())

    private fun onPlaybackFinished(event: PlayerEvent.PlaybackFinished) {
        currentMetadataTrack()?.reset()
        isActive = true
    }

    private fun onTimeChanged(event: PlayerEvent.TimeChanged) {
        // The track is captured before launch, so the seek targets the track that was current when
        // the event arrived.
        currentMetadataTrack()?.let { track ->
            scope.launch {
                track.seek(TimeUnits.secondsToMillisValue(event.time))
            }
        }
    }

    private fun disableTrack(time: Double) {
        currentMetadataTrack()?.disable()
    }

    private fun applySeekTime(time: Double?) {
        // With a null time the track is only re-enabled; otherwise it is enabled and then given an
        // offset derived from the seconds value.
        isActive = false
        if (time == null) {
            currentMetadataTrack()?.enable()
        } else {
            currentMetadataTrack()?.enable()
            currentMetadataTrack()?.setOffset(TimeUnits.secondsToMillisValue(time))
        }
    }
}

/**
 * The reified type argument supplies E::class, so callers write on<E>(handler) with no class
 * literal.
 */
private inline fun <reified E : PlayerEvent> PlayerEventEmitter.on(noinline action: (E) -> Unit) = on(E::class, action)
