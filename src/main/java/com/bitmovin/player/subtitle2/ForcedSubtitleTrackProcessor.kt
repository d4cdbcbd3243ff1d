/*
 * Picks a forced subtitle track in the language of the active period's audio when no subtitle is
 * selected, or when the selected one is a forced track in another language. combine re-runs the
 * check whenever the selected subtitle or the selected audio map changes. Each run looks up the
 * audio for the active period and passes its language on. Any change is made by dispatching a
 * selection action to the store.
 */
package com.bitmovin.player.subtitle2

import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.core2.MainScopeProvider
import com.bitmovin.player.source.Disposable
import com.bitmovin.player.source2.SourceTypeMatchesKt.matchesType
import com.bitmovin.player.source3.SourceAction
import com.bitmovin.player.source3.SourceStore2
import com.bitmovin.player.source3.subtitleTracks
import com.bitmovin.player.subtitle2.SubtitleTrackUtilsKt.isForcedOtherLanguage
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class ForcedSubtitleTrackProcessor(
    private val sourceId: String,
    private val store: SourceStore2,
    scopeProvider: MainScopeProvider,
) : Disposable {

    private val scope = scopeProvider.createMainScope()

    init {
        scope.launch {
            combine(
                store.sourceStore.selectedSubtitleTrack.flow,
                store.sourceStore.selectedAudio.flow,
            ) { selectedSubtitleTrack, selectedAudio ->
                val activePeriodId = store.sourceStore.activePeriodId.value
                // The audio map is keyed by period type. The first key that matchesType accepts
                // for the active period id is used. If no key matches, the lookup yields null and
                // nothing is selected.
                val activePeriodType = store.sourceStore.selectedAudio.value
                    .keys.firstOrNull { periodType ->
                        matchesType(periodType, activePeriodId)
                    }

                selectedSubtitleTrack to selectedAudio[activePeriodType]
            }.collect { (subtitleTrack, activePeriodAudio) ->
                selectForcedTrack(activePeriodAudio?.track?.language, subtitleTrack)
            }
        }
    }

    private fun selectForcedTrack(audioLanguage: String?, subtitleTrack: SubtitleTrack?) {
        audioLanguage ?: return

        // For example, with audio "de" and nothing selected, the first forced "de" track is
        // dispatched. If there is no such track, no action is sent.
        if (subtitleTrack == null || isForcedOtherLanguage(subtitleTrack, audioLanguage)) {
            store.sourceStore.subtitleTracks
                .firstOrNull { it.isForced && it.language == audioLanguage }
                ?.let { forcedTrack ->
                    store.dispatch(SourceAction.SetSelectedSubtitleTrack(sourceId, forcedTrack))
                }
        }
    }

    /**
     * Cancelling the scope ends the combined collection.
     */
    override fun dispose() {
        scope.cancel()
    }
}
