/*
 * Emits SubtitleTrackChanged and SubtitleChanged for the current source, taking the selection
 * either from the remote track or from the local one, depending on the network connection. The
 * connection-state collector switches between two collectors. Connected starts the remote one and
 * cancels the local one. Disconnected does the reverse. Both collectors write remoteSubtitleTrack,
 * so whichever runs next compares against the last track announced by either. The local collector
 * also resets track selection when the locally selected track changes.
 */
package com.bitmovin.player.subtitle2

import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.common.ConnectionState
import com.bitmovin.player.core2.MainScopeProvider
import com.bitmovin.player.events.SourceEventEmitter
import com.bitmovin.player.source.Disposable
import com.bitmovin.player.source3.SourceStore2
import com.bitmovin.player.trackselection.BitmovinTrackSelector

internal class SelectedSubtitleTrackProcessor(
    private val store: SourceStore2,
    private val eventEmitter: SourceEventEmitter,
    private val trackSelector: BitmovinTrackSelector,
    scopeProvider: MainScopeProvider,
) : Disposable {

    private val scope = scopeProvider.createMainScope()

    /**
     * Last track announced through events, whatever its source.
     */
    private var remoteSubtitleTrack: SubtitleTrack? = null
    /**
     * Last local selection, used only to decide when to reset track selection.
     */
    private var localSubtitleTrack: SubtitleTrack? = null

    private var remoteTrackJob: Job? = null
    private var localTrackJob: Job? = null

    init {
        scope.launch {
            // Any other connection state leaves whichever collector is running untouched.
            store.networkClient.connectionState.flow.collect { state ->
                if (state == ConnectionState.Connected) {
                    localTrackJob?.cancel()
                    remoteTrackJob = scope.launch {
                        continuouslyProcessRemoteSelectedSubtitleTrack()
                    }
                } else if (state == ConnectionState.Disconnected) {
                    remoteTrackJob?.cancel()
                    localTrackJob = scope.launch {
                        continuouslyProcessLocalSelectedSubtitleTrack()
                    }
                }
            }
        }
    }

    private suspend fun continuouslyProcessRemoteSelectedSubtitleTrack() {
        store.sourceStore.remoteSelectedSubtitleTrack.flow.collect { track ->
            emitTrackChangeEvents(remoteSubtitleTrack, track)
            // Stored after emitting, so the next emission is compared against this track.
            remoteSubtitleTrack = track
        }
    }

    private suspend fun continuouslyProcessLocalSelectedSubtitleTrack() {
        store.sourceStore.selectedSubtitleTrack.flow.collect { track ->
            if (track != localSubtitleTrack) {
                // Reset happens only on a real change, not on a repeat of the same track.
                trackSelector.resetTrackSelection()
            }

            // Forced tracks count as no subtitle, so going from a forced track F to null maps to
            // null and null, and no event fires.
            emitTrackChangeEvents(
                remoteSubtitleTrack?.takeIf { !it.isForced },
                track?.takeIf { !it.isForced },
            )

            // Also updates the remote cache, so after reconnecting the remote collector compares
            // against the last local track.
            remoteSubtitleTrack = track
            localSubtitleTrack = track
        }
    }

    private fun emitTrackChangeEvents(previousSubtitleTrack: SubtitleTrack?, subtitleTrack: SubtitleTrack?) {
        // Equal tracks, including both null, produce no events.
        if (subtitleTrack == previousSubtitleTrack) return

        eventEmitter.emit(SourceEvent.SubtitleTrackChanged(previousSubtitleTrack, subtitleTrack))
        eventEmitter.emit(SourceEvent.SubtitleChanged(previousSubtitleTrack, subtitleTrack))
    }

    override fun dispose() {
        // Ends the connection collector and both track jobs launched in this scope.
        scope.cancel()
    }
}
