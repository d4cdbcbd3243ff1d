/*
 * Keeps the current audio selection for a source and emits change events whenever it differs from
 * the last one seen. A collector on the network connection state chooses the input: while
 * connected it follows the remote selected track, and while disconnected it combines the local
 * active period with the selected-audio map. Both paths pass each new value to emitChangeEvents
 * against the shared selectedAudio, then store it as the new baseline.
 */
package com.bitmovin.player.audio2

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.audio.AudioSelection
import com.bitmovin.player.audio3.AudioQualityService
import com.bitmovin.player.common.ConnectionState
import com.bitmovin.player.core2.MainScopeProvider
import com.bitmovin.player.events.SourceEventEmitter
import com.bitmovin.player.source.Disposable
import com.bitmovin.player.source2.SourceTypeMatchesKt.matchesType
import com.bitmovin.player.source3.SourceStore2
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

internal class SelectedAudioProcessor(
    scopeProvider: MainScopeProvider,
    private val store: SourceStore2,
    private val eventEmitter: SourceEventEmitter,
) : Disposable {

    private val scope = scopeProvider.createMainScope()
    private var remoteSelectedAudioJob: Job? = null
    private var localSelectedAudioJob: Job? = null
    /**
     * Last selection handled by either job and the baseline for the next diff; it is null until
     * the first value arrives.
     */
    private var selectedAudio: AudioSelection? = null

    init {
        scope.launch {
            store.networkClient.connectionState.flow.collect { connectionState ->
                when (connectionState) {
                    ConnectionState.Connected -> {
                        // Cancelling the local collector first stops it from overwriting
                        // selectedAudio while the remote collector runs.
                        localSelectedAudioJob?.cancel()
                        remoteSelectedAudioJob = scope.launch { continuouslyProcessRemoteSelectedAudio() }
                    }
                    ConnectionState.Disconnected -> {
                        remoteSelectedAudioJob?.cancel()
                        localSelectedAudioJob = scope.launch { continuouslyProcessLocalSelectedAudio() }
                    }
                    else -> Unit
                }
            }
        }
    }

    private suspend fun continuouslyProcessRemoteSelectedAudio() {
        store.sourceStore.remoteSelectedAudioTrack.flow.collect { remoteSelectedAudioTrack ->
            val newSelection = remoteSelectedAudioTrack?.let { AudioSelection(it, AudioQualityService.AUTO_QUALITY) }
            emitChangeEvents(selectedAudio, newSelection)
            selectedAudio = newSelection
        }
    }

    private suspend fun continuouslyProcessLocalSelectedAudio() {
        // Recomputes whenever either the period id or the map changes. If no key matches, the
        // selection becomes null.
        combine(
            store.sourceStore.activePeriodId.flow,
            store.sourceStore.selectedAudio.flow,
        ) { localSelectedAudioKey, localSelectedAudios ->
            // Picks the selection whose key matches the current one
            localSelectedAudios
                .keys
                .firstOrNull { matchesType(it, localSelectedAudioKey) }
                ?.let(localSelectedAudios::get)
        }.collect { newSelection ->
            emitChangeEvents(selectedAudio, newSelection)
            selectedAudio = newSelection
        }
    }

    private fun emitChangeEvents(oldSelection: AudioSelection?, newSelection: AudioSelection?) {
        // Example: same track, new quality emits only AudioQualityChanged. Null to a track emits
        // both track events with a null old value.
        if (oldSelection?.track != newSelection?.track) {
            eventEmitter.emit(event = SourceEvent.AudioTrackChanged(oldSelection?.track, newSelection?.track))
            eventEmitter.emit(event = SourceEvent.AudioChanged(oldSelection?.track, newSelection?.track))
        }
        if (oldSelection?.quality != newSelection?.quality) {
            eventEmitter.emit(event = SourceEvent.AudioQualityChanged(oldSelection?.quality, newSelection?.quality))
        }
    }

    override fun dispose() {
        // The connection collector and both jobs run in this scope, so cancelling it stops all of
        // them.
        scope.cancel()
    }
}
