/*
 * Syncs the audio track between the player and a cast receiver in both directions. Player-state
 * events from the device update the store's remote-selected track for the active source, and store
 * changes for that source are sent back to the device as setAudio messages. The last track the
 * device reported is cached to stop echoes.
 */
package com.bitmovin.player.audio2

import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.cast.CastEventEmitter
import com.bitmovin.player.core2.MainScopeProvider
import com.bitmovin.player.event.PrivateCastEvent
import com.bitmovin.player.source.Disposable
import com.bitmovin.player.source3.PlaybackStore
import com.bitmovin.player.source3.SourceAction
import com.bitmovin.player.source3.SourceStore
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

internal class RemoteSelectedAudioTrackProcessor(
    scopeProvider: MainScopeProvider,
    private val store: PlaybackStore,
    private val castMessagingService: CastEventEmitter,
) : Disposable {

    private var selectedAudioTrack: AudioTrack? = null
    private var castJob: Job? = null

    private val playerStateListener: (PrivateCastEvent.PlayerState) -> Unit = {
        val audioTrack = it.playerState.audio

        if (audioTrack != selectedAudioTrack) {
            selectedAudioTrack = audioTrack
            store.dispatch(
                SourceAction.SetRemoteSelectedAudioTrack(
                    store.playerStore.activeSourceId.value,
                    audioTrack
                )
            )
        }
    }

    private val scope = scopeProvider.createMainScope().also {
        castMessagingService.addListener(PrivateCastEvent.PlayerState::class, playerStateListener)

        it.launch {
            continuouslySelectActiveAudioTrackOnRemoteDevice()
        }
    }

    override fun dispose() {
        // Unregister the listener so cast events no longer dispatch into the store after disposal.
        castMessagingService.removeListener(playerStateListener)
        scope.cancel()
    }

    private suspend fun continuouslySelectActiveAudioTrackOnRemoteDevice() {
        store.playerStore.activeSourceId.flow
            .collect { sourceId ->
                castJob?.cancel()

                // Each new active source cancels the previous job, so only the current source's
                // store is forwarded to the device.
                castJob = scope.launch {
                    val sourceStore = store[SourceStore::class, sourceId]
                    sourceStore.remoteSelectedAudioTrack.flow.collect {
                        // Skips the track the device itself last reported, so a value the listener
                        // just dispatched is not sent straight back.
                        if (it != selectedAudioTrack) {
                            castMessagingService.emit("setAudio", it?.id)
                        }
                    }
                }
            }
    }
}
