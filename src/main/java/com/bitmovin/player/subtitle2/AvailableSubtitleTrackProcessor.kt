/*
 * Keeps the set of available subtitle tracks and emits added, removed and changed events whenever
 * it changes. A connection-state flow chooses the source of tracks: Connected starts collecting
 * the remote track flow, and Disconnected starts a combined flow of local track flows. Each
 * emission is compared with the stored local plus remote lists. The stored lists are then
 * overwritten so that only the side just collected holds tracks. Every job runs in one main scope,
 * and dispose cancels that scope.
 */
package com.bitmovin.player.subtitle2

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.common.ConnectionState
import com.bitmovin.player.core2.MainScopeProvider
import com.bitmovin.player.events.SourceEventEmitter
import com.bitmovin.player.source.Disposable
import com.bitmovin.player.source2.SourceTypeMatchesKt.matchesType
import com.bitmovin.player.source3.SourceStore2
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * Processes the available Subtitle tracks, and emits Subtitle events on changes.
 * This includes [SourceEvent.SubtitleTracksChanged].
 */
internal class AvailableSubtitleTrackProcessor(
    scopeProvider: MainScopeProvider,
    private val store: SourceStore2,
    private val eventEmitter: SourceEventEmitter
) : Disposable {
    /**
     * Owns the connection collector and both track jobs, so cancelling it in dispose stops all of
     * them.
     */
    private val scope = scopeProvider.createMainScope()
    /**
     * After each collection only one of these two lists holds tracks, because each collector
     * clears the other list.
     */
    private var localTracks = listOf<SubtitleTrack>()
    private var remoteTracks = listOf<SubtitleTrack>()

    private var localJob: Job? = null
    private var remoteJob: Job? = null

    private inner class ConnectionStateCollector : FlowCollector<ConnectionState> {
        override suspend fun emit(value: ConnectionState) {
            when (value) {
                ConnectionState.Connected -> {
                    // The stored local tracks stay in place until the first remote emission, so
                    // the first diff compares remote tracks against the local ones.
                    localJob?.cancel()
                    remoteJob = scope.launch {
                        collectRemoteTracks()
                    }
                }
                ConnectionState.Disconnected -> {
                    remoteJob?.cancel()
                    localJob = scope.launch {
                        collectLocalTracks()
                    }
                }
                else -> Unit
            }
        }
    }

    init {
        scope.launch {
            // This collection suspends for the life of the scope and starts or stops the track
            // jobs as the state changes.
            store.networkClient.connectionState.flow.collect(ConnectionStateCollector())
        }
    }

    override fun dispose() {
        scope.cancel()
    }

    private fun combinedTracks(): List<SubtitleTrack> {
        return localTracks + remoteTracks
    }

    private fun emitTrackChanges(newTracks: List<SubtitleTrack>) {
        // Forced tracks are not reported
        val oldTracks = combinedTracks().filterNot { it.isForced }

        val newReferences = newTracks.filterNot { it.isForced }

        // List minus works by equality. For example, old [A, B] and new [B, C] give removed [A]
        // and added [C].
        val removedTracks = oldTracks - newReferences
        val addedTracks = newReferences - oldTracks

        // All removal events are emitted before any additions, and each event kind gets its own
        // pass. For [A]→[C] the order is TrackRemoved A, Removed A, TrackAdded C, Added C, then
        // TracksChanged.
        for (track in removedTracks) {
            eventEmitter.emit(SourceEvent.SubtitleTrackRemoved(track))
        }
        for (track in removedTracks) {
            eventEmitter.emit(SourceEvent.SubtitleRemoved(track))
        }
        for (track in addedTracks) {
            eventEmitter.emit(SourceEvent.SubtitleTrackAdded(track))
        }
        for (track in addedTracks) {
            eventEmitter.emit(SourceEvent.SubtitleAdded(track))
        }
        // When only the order changes, or nothing changes, no TracksChanged event is emitted.
        if (removedTracks.isNotEmpty() || addedTracks.isNotEmpty()) {
            eventEmitter.emit(
                SourceEvent.SubtitleTracksChanged(
                    oldTracks,
                    newReferences,
                )
            )
        }
    }

    private suspend fun collectLocalTracks() {
        // We combine various flows to find out local tracks:
        // the source's tracks plus the tracks of the period matching the current one,
        // without the removed tracks.
        combine(
            store.sourceStore.activePeriodId.flow,
            store.sourceStore.sideLoadedSubtitleTracks.flow,
            store.sourceStore.manifestSubtitleTracks.flow,
            store.sourceStore.denylistedSubtitleTracks.flow
        ) { currentSource, currentTracks, currentPeriodTracks, removedTracks ->
            val keys = currentPeriodTracks.keys
            // The first period key matching the active period is used. If none matches, the key is
            // null and the lookup falls back to an empty list.
            val key = keys.firstOrNull { mediaSourceKey -> matchesType(mediaSourceKey, currentSource) }
            val specificPeriodTracks = currentPeriodTracks[key].orEmpty()
            // The expression runs left to right, so denylisted tracks are removed from both
            // side-loaded and period tracks. combine emits only after all four flows have produced
            // a value.
            currentTracks + specificPeriodTracks - removedTracks
        }
            .collect { newTracks ->
                emitTrackChanges(newTracks)

                // Must be set *after* the emitTrackChanges call, since that compares oldTracks
                // and newTracks, where the oldTracks are taken from the local+remote lists.
                localTracks = newTracks
                // Clearing the remote list stops tracks from before the switch from being counted
                // as old in the next diff.
                remoteTracks = emptyList()
            }
    }

    private suspend fun collectRemoteTracks() {
        store.sourceStore.remoteSubtitleTracks.flow.collect {
            emitTrackChanges(it)

            // Must be set *after* the emitTrackChanges call, since that compares oldTracks
            // and newTracks, where the oldTracks are taken from the local+remote lists.
            localTracks = emptyList()
            remoteTracks = it
        }
    }
}
