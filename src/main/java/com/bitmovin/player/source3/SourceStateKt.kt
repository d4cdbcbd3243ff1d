/*
 * Reads per-period values from a SourceStore for the active period, and runs code once on the
 * first load. Each extension picks the first map key that SourceTypeMatchesKt.matchesType pairs
 * with activePeriodId and looks up that entry, so the result follows whichever period is active
 * when it is read. onInitialLoad watches the loading state flow instead.
 */
package com.bitmovin.player.source3

import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.audio.quality.AudioQuality
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.api.media.video.quality.VideoQuality
import com.bitmovin.player.api.source.LoadingState
import com.bitmovin.player.audio.AudioSelection
import com.bitmovin.player.source2.SourceTypeMatchesKt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take

/**
 * Exposes the value's underlying flow as it is.
 */
fun <T> StateValue<T>.asFlow(): StateFlow<T> = flow


internal val SourceStore.subtitleTracks: List<SubtitleTrack>
    get() {
        val periodIds = manifestSubtitleTracks.value.keys
        // If no period id matches, type is null, the manifest lookup finds nothing, and orEmpty
        // yields an empty list.
        val type = periodIds.firstOrNull { SourceTypeMatchesKt.matchesType(it, activePeriodId.value) }
        // The plus and minus apply left to right, so denylisted tracks are removed from
        // side-loaded and manifest tracks alike.
        return sideLoadedSubtitleTracks.value +
            manifestSubtitleTracks.value[type].orEmpty() -
            denylistedSubtitleTracks.value
    }

internal val SourceStore.videoQualities: List<VideoQuality>?
    get() {
        val periodId =
            availableVideoQualities.value.keys.firstOrNull { SourceTypeMatchesKt.matchesType(it, activePeriodId.value) }
        return availableVideoQualities.value[periodId]
    }

internal val SourceStore.activeAudioQuality: AudioSelection?
    get() {
        val periodId =
            selectedAudio.value.keys.firstOrNull { SourceTypeMatchesKt.matchesType(it, activePeriodId.value) }
        return selectedAudio.value[periodId]
    }

internal val SourceStore.audioTracks: List<AudioTrack>?
    get() {
        val periodId =
            availableAudio.value.keys.firstOrNull { SourceTypeMatchesKt.matchesType(it, activePeriodId.value) }
        return availableAudio.value[periodId]?.keys?.toList()
    }

internal val SourceStore.audioQualities: List<AudioQuality>?
    get() {
        val periodId =
            availableAudio.value.keys.firstOrNull { SourceTypeMatchesKt.matchesType(it, activePeriodId.value) }
        // Returns the qualities of the track selected for the same period, or null when nothing is
        // selected or the period has no audio entry.
        return availableAudio.value[periodId]?.get(selectedAudio.value[periodId]?.track)
    }

// Runs the block once, as soon as the source leaves the unloaded state.
internal fun SourceStore.onInitialLoad(scope: CoroutineScope, block: suspend () -> Unit): Job {
    // A StateFlow replays its current value, so the block runs right away if the source is already
    // loaded. take(1) ends collection after the first run, and cancelling the returned Job before
    // then skips the block.
    return this.loadingState
        .flow
        .filter { it != LoadingState.Unloaded }
        .take(1)
        .onEach { block() }
        .launchIn(scope)
}
