/*
 * Keeps the controller passed in set as the delegate of whichever subtitle track is selected on
 * the active source. An outer coroutine follows the active source id. For each id, it starts a
 * fresh inner job that collects that source's selected track. currentTrack is shared across these
 * inner jobs, so a track chosen on the old source can still be cleared after a source switch.
 * dispose cancels the scope, which ends both coroutines.
 */
package com.bitmovin.player.subtitle2

import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.api.media.subtitle.SubtitleTrackController
import com.bitmovin.player.core2.MainScopeProvider
import com.bitmovin.player.source.Disposable
import com.bitmovin.player.source3.PlaybackStore
import com.bitmovin.player.source3.SourceStore
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Sets [SubtitleTrackController] as the delegate of the selected subtitle track of the active
 * source, when that track's controller is a [DelegatingSubtitleTrackController], and clears it
 * from the previously selected track.
 */
class ExternallyControlledSubtitleHandler(
    store: PlaybackStore,
    scopeProvider: MainScopeProvider,
    subtitleTrackController: SubtitleTrackController,
) : Disposable {

    private val scope = scopeProvider.createMainScope()
    private var currentTrack: SubtitleTrack? = null
    private var job: Job? = null

    init {
        scope.launch {
            store.playerStore.activeSourceId.flow.collect { activeSourceId ->
                job?.cancel()
                job = scope.launch {
                    store
                        .get(SourceStore::class, activeSourceId)
                        .selectedSubtitleTrack
                        .flow
                        .collect { selectedSubtitleTrack ->
                            (currentTrack?.controller as? DelegatingSubtitleTrackController)
                                ?.setDelegate(null)

                            (selectedSubtitleTrack?.controller as? DelegatingSubtitleTrackController)
                                ?.setDelegate(subtitleTrackController)

                            // Remembered so that the next emission, even from another source, can
                            // clear this track's delegate.
                            currentTrack = selectedSubtitleTrack
                        }
                }
            }
        }
    }

    /**
     * The inner job was launched in the same scope, so this stops it too; delegates already set
     * are left unchanged.
     */
    override fun dispose() {
        scope.cancel()
    }
}
