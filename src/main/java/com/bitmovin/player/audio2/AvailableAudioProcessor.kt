/*
 * Turns the store's audio state into source events for added and removed audio tracks and
 * qualities. A collector on the network connection state switches between two collectors. The
 * remote one is fed by the remote track list and the remote selected track. The local one is fed
 * by the active period, the available audio and the selected audio. Both hand the new state to
 * updateTrackChanges, which diffs it against the last snapshot held in remoteQualities,
 * remoteTracks and qualities. Each collector then overwrites that snapshot, so the diff must run
 * before the fields are written.
 */
package com.bitmovin.player.audio2

import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.audio.quality.AudioQuality
import com.bitmovin.player.audio.AudioSelection
import com.bitmovin.player.audio3.AudioQualityService
import com.bitmovin.player.common.ConnectionState
import com.bitmovin.player.core2.MainScopeProvider
import com.bitmovin.player.events.SourceEventEmitter
import com.bitmovin.player.source.Disposable
import com.bitmovin.player.source2.SourceTypeMatchesKt.matchesType
import com.bitmovin.player.source3.SourceStore2

/**
 * Emits source events for added and removed audio tracks and qualities, taking them from the
 * remote or the local state depending on the connection state.
 */
internal class AvailableAudioProcessor(
    scopeProvider: MainScopeProvider,
    private val store: SourceStore2,
    private val eventEmitter: SourceEventEmitter,
) : Disposable {

    private val scope = scopeProvider.createMainScope()
    /**
     * Last local track-to-qualities map, left empty in remote mode; together with remoteTracks it
     * forms the previous track set used for diffing.
     */
    private var remoteQualities = emptyMap<AudioTrack, List<AudioQuality>>()
    private var remoteTracks = emptyList<AudioTrack>()
    /**
     * Qualities of the previously selected track, the baseline for quality added and removed
     * events.
     */
    private var qualities = emptyList<AudioQuality>()
    private var remoteJob: Job? = null
    private var localJob: Job? = null

    init {
        scope.launch {
            store.networkClient
                .connectionState
                .flow
                .collect {
                    when (it) {
                        // Cancels the job started on the last Disconnected before starting the
                        // remote collector, and the Disconnected branch does the reverse, so each
                        // transition stops the other mode's collector; other states leave the
                        // running collector as it is.
                        ConnectionState.Connected -> {
                            remoteJob?.cancel()

                            localJob = scope.launch {
                                continuouslyProcessRemoteAudioTracks()
                            }
                        }
                        ConnectionState.Disconnected -> {
                            localJob?.cancel()

                            remoteJob = scope.launch {
                                continuouslyProcessLocalAudio()
                            }
                        }
                        else -> Unit
                    }
                }
        }
    }

    /**
     * Cancelling the scope also stops the connection collector and both mode collectors, because
     * all of them were launched in it.
     */
    override fun dispose() {
        scope.cancel()
    }

    /**
     * Previous track set as a map: local tracks with their qualities plus remote tracks with empty
     * lists; only its keys are used for the track diff.
     */
    private fun buildCurrentQualityMap() =
        remoteQualities + remoteTracks.associateWith { emptyList<AudioQuality>() }

    private suspend fun continuouslyProcessRemoteAudioTracks() {
        combine(
            store.sourceStore
                .remoteAudioTracks
                .flow,
            store.sourceStore
                .remoteSelectedAudioTrack
                .flow,
        ) { audioTracks, activeAudioTrack ->
            audioTracks to activeAudioTrack
        }.collect { (audioTracks, activeAudioTrack) ->
            val qualitiesMap = audioTracks.associateWith { emptyList<AudioQuality>() }
            // Remote tracks carry no quality lists, so the quality lookup for this selection
            // yields an empty list, which clears any qualities left over from local mode.
            val selectedAudio =
                activeAudioTrack?.let { AudioSelection(it, AudioQualityService.AUTO_QUALITY) }

            updateTrackChanges(qualitiesMap, selectedAudio)

            remoteQualities = emptyMap()
            remoteTracks = audioTracks
            qualities = emptyList()
        }
    }

    private suspend fun continuouslyProcessLocalAudio() {
        combine(
            store.sourceStore
                .activePeriodId
                .flow,
            store.sourceStore
                .availableAudio
                .flow,
            store.sourceStore
                .selectedAudio
                .flow,
        ) { mediaSourceKey, audioQualities, audioQualityChanged ->
            val periodId = audioQualities.keys.firstOrNull { matchesType(it, mediaSourceKey) }
            // If no period key matches the active period, an empty map and no selection are used,
            // so every previous track is reported as removed.
            audioQualities[periodId].orEmpty() to audioQualityChanged[periodId]
        }.collect { (qualitiesMap, qualityChange) ->
            updateTrackChanges(qualitiesMap, qualityChange)

            remoteQualities = qualitiesMap
            remoteTracks = emptyList()
            // Only the selected track's qualities are kept; with no selection the baseline becomes
            // empty.
            qualities = qualityChange?.let { qualitiesMap[it.track].orEmpty() }.orEmpty()
        }
    }

    private fun updateTrackChanges(
        qualities: Map<AudioTrack, List<AudioQuality>>,
        selectedAudio: AudioSelection?,
    ) {
        // Subtracting keys drops those tracks: with previous {A, B} and new {B, C}, removed is {A}
        // and added is {C}.
        val removedTracks = buildCurrentQualityMap() - qualities.keys
        val addedTracks = qualities - buildCurrentQualityMap().keys
        // Read once so that every event of this update carries the same playback time.
        val time = store.playerStore
            .playbackTime
            .value
            .toDouble()

        removedTracks
            .keys
            .forEach { track ->
                eventEmitter.emit(SourceEvent.AudioTrackRemoved(track))
                eventEmitter.emit(SourceEvent.AudioRemoved(track = track, time = time))
            }
        addedTracks
            .keys
            .forEach { track ->
                eventEmitter.emit(SourceEvent.AudioTrackAdded(track))
                eventEmitter.emit(SourceEvent.AudioAdded(track = track, time = time))
            }

        // One aggregate event per update, and only when the track set changed; currentTracks still
        // reads the old snapshot, because the caller writes the fields afterwards.
        if (removedTracks.isNotEmpty() || addedTracks.isNotEmpty()) {
            eventEmitter.emit(
                SourceEvent.AudioTracksChanged(
                    currentTracks = buildCurrentQualityMap().keys.toList(),
                    newTracks = qualities.keys.toList(),
                ),
            )
        }

        // Here qualities is the parameter, not the field, so the selected track is looked up in
        // the new map.
        val selectedAudioQualities = selectedAudio?.let { qualities[it.track] }.orEmpty()

        updateQualityChanges(selectedAudioQualities)
    }

    private fun updateQualityChanges(selectedAudioQualities: List<AudioQuality>) {
        // List minus list removes every occurrence of the other list's elements: previous [q1, q2]
        // and new [q2, q3] give removed [q1] and added [q3].
        val removedQualities = this.qualities - selectedAudioQualities
        val addedQualities = selectedAudioQualities - this.qualities

        removedQualities.forEach { eventEmitter.emit(SourceEvent.AudioQualityRemoved(it)) }
        addedQualities.forEach { eventEmitter.emit(SourceEvent.AudioQualityAdded(it)) }

        if (removedQualities.isNotEmpty() || addedQualities.isNotEmpty()) {
            eventEmitter.emit(
                SourceEvent.AudioQualitiesChanged(
                    currentQualities = this.qualities,
                    newQualities = selectedAudioQualities,
                ),
            )
        }
    }
}
