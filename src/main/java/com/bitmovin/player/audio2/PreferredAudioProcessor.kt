/*
 * Watches the preferred audio track and quality in the source store and resets the track
 * selector's selection whenever either changes, inside a main-thread scope that lives from
 * construction until dispose.
 */
package com.bitmovin.player.audio2

import com.bitmovin.player.core2.MainScopeProvider
import com.bitmovin.player.source.Disposable
import com.bitmovin.player.source3.SourceStore2
import com.bitmovin.player.trackselection.BitmovinTrackSelector
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

internal class PreferredAudioProcessor(
    private val store: SourceStore2,
    private val trackSelector: BitmovinTrackSelector,
    scopeProvider: MainScopeProvider,
) : Disposable {

    private val scope = scopeProvider.createMainScope().apply {
        launch {
            // Re-run track selection whenever the preferred audio track or quality changes
            store.sourceStore.preferredAudioTrack.flow
                .combine(store.sourceStore.preferredAudioQuality.flow) { _, _ -> Unit }
                .collect {
                    trackSelector.resetTrackSelection()
                }
        }
    }

    override fun dispose() {
        scope.cancel()
    }
}
