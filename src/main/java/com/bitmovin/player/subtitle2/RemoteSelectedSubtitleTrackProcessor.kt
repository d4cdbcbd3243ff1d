/*
 * Mirrors subtitle selection in both directions between the cast receiver and the playback store.
 * Receiver player-state events are turned into SetRemoteSelectedSubtitleTrack actions for the
 * active source. A coroutine follows the active source id and, for each source, watches that
 * source's remote selected track, emitting "setSubtitle" to the receiver. The shared
 * selectedSubtitle field links both paths and stops a track that came from the receiver from being
 * sent back to it.
 */
package com.bitmovin.player.subtitle2

import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.cast.CastEventEmitter
import com.bitmovin.player.core2.MainScopeProvider
import com.bitmovin.player.event.PrivateCastEvent
import com.bitmovin.player.source.Disposable
import com.bitmovin.player.source3.PlaybackStore
import com.bitmovin.player.source3.SourceAction
import com.bitmovin.player.source3.SourceStore

internal class RemoteSelectedSubtitleTrackProcessor(
    scopeProvider: MainScopeProvider,
    private val store: PlaybackStore,
    private val castMessagingService: CastEventEmitter,
) : Disposable {

    /**
     * Last track reported by the receiver, with null meaning none; written only by the listener
     * and read by both paths.
     */
    private var selectedSubtitle: SubtitleTrack? = null
    /**
     * Collector for the current source's track flow; replaced each time the active source changes.
     */
    private var job: Job? = null
    private val scope = scopeProvider.createMainScope()

    private val playerStateListener: (PrivateCastEvent.PlayerState) -> Unit = { event ->
        // The "none" subtitle reported by the remote device means no subtitle is selected
        val subtitle = event.playerState.subtitle.takeIf { it != SubtitleService.NONE }

        if (subtitle != selectedSubtitle) {
            // Set before dispatching, so when the store echoes this track back the collector finds
            // it equal and sends nothing.
            selectedSubtitle = subtitle

            store.dispatch(
                SourceAction.SetRemoteSelectedSubtitleTrack(
                    sourceId = store.playerStore.activeSourceId.value,
                    subtitleTrack = subtitle,
                ),
            )
        }
    }

    init {
        castMessagingService.addListener(PrivateCastEvent.PlayerState::class, playerStateListener)

        scope.launch {
            continuouslySelectActiveSubtitleOnRemoteDevice()
        }
    }

    private suspend fun continuouslySelectActiveSubtitleOnRemoteDevice() {
        store.playerStore.activeSourceId.flow.collect { sourceId ->
            job?.cancel()

            // The previous source's collector is cancelled first, so only one source drives the
            // receiver at a time.
            job = scope.launch {
                val sourceStore = (store.get(SourceStore::class, sourceId) as SourceStore)
                sourceStore.remoteSelectedSubtitleTrack.flow.collect { track ->
                    if(track != selectedSubtitle) {
                        // A null track sends a null id.
                        castMessagingService.emit("setSubtitle", track?.id)
                    }
                }
            }
        }
    }

    override fun dispose() {
        castMessagingService.removeListener(playerStateListener)
        // Cancelling the scope also ends the source-id collector and the current per-source job,
        // since both run in it.
        scope.cancel()
    }
}
