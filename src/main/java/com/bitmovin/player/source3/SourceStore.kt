/*
 * Holds the observable state of one player source and changes it in response to SourceAction
 * messages. Each field is a read-only StateValue that starts as a MutableStateValue with an empty,
 * null, unloaded or auto starting value. dispatch picks the matching field, turns it mutable and
 * writes the new value. Per-period data is kept in maps keyed by PeriodId, which updates merge
 * rather than replace. Readers observe the fields, and the writes shown here all go through
 * dispatch.
 */
package com.bitmovin.player.source3

import com.bitmovin.player.api.TimeRange
import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.audio.quality.AudioQuality
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.api.media.video.quality.VideoQuality
import com.bitmovin.player.api.source.LoadingState
import com.bitmovin.player.audio.AudioSelection
import com.bitmovin.player.audio3.AudioQualityService
import com.bitmovin.player.quality.VideoQualitySource
import com.bitmovin.player.source2.MediaSourceKey
import com.bitmovin.player.source2.PeriodId
import com.bitmovin.player.time.WindowInformation

/**
 * The store is keyed by sourceId through NamedKey. Every field can be injected, but dispatch calls
 * asMutable() on each of them, so an injected value must be one that asMutable() accepts. Both
 * buffered ranges start as TimeRange(0.0, 0.0). Preferred audio quality and selected video quality
 * start at their services' AUTO_QUALITY constants.
 */
internal class SourceStore(
    sourceId: String,
    val loadingState: StateValue<LoadingState> = MutableStateValue(LoadingState.Unloaded),
    val windowInformation: StateValue<WindowInformation?> = MutableStateValue(null),
    val activePeriodId: StateValue<MediaSourceKey?> = MutableStateValue(null),
    val availableVideoQualities: StateValue<Map<PeriodId, List<VideoQuality>>> = MutableStateValue(mapOf()),
    val sideLoadedSubtitleTracks: StateValue<List<SubtitleTrack>> = MutableStateValue(listOf()),
    val manifestSubtitleTracks: StateValue<Map<PeriodId, List<SubtitleTrack>>> = MutableStateValue(mapOf()),
    val denylistedSubtitleTracks: StateValue<Set<SubtitleTrack>> = MutableStateValue(setOf()),
    val remoteSubtitleTracks: StateValue<List<SubtitleTrack>> = MutableStateValue(listOf()),
    val availableAudio: StateValue<Map<PeriodId, Map<AudioTrack, List<AudioQuality>>>> =
        MutableStateValue(mapOf()),
    val remoteAudioTracks: StateValue<List<AudioTrack>> = MutableStateValue(listOf()),
    val preferredAudioTrack: StateValue<AudioTrack?> = MutableStateValue(null),
    val preferredAudioQuality: StateValue<AudioQuality> =
        MutableStateValue(AudioQualityService.AUTO_QUALITY),
    val selectedAudio: StateValue<Map<PeriodId, AudioSelection?>> = MutableStateValue(
        mapOf()
    ),
    val remoteSelectedAudioTrack: StateValue<AudioTrack?> = MutableStateValue(
        null
    ),
    val selectedSubtitleTrack: StateValue<SubtitleTrack?> = MutableStateValue(
        null
    ),
    val remoteSelectedSubtitleTrack: StateValue<SubtitleTrack?> = MutableStateValue(
        null
    ),
    val videoDownloadQuality: StateValue<VideoQuality?> = MutableStateValue(null),
    val audioDownloadQuality: StateValue<AudioQuality?> = MutableStateValue(null),
    val bufferedVideoRange: StateValue<TimeRange> = MutableStateValue(TimeRange(0.0, 0.0)),
    val bufferedAudioRange: StateValue<TimeRange> = MutableStateValue(TimeRange(0.0, 0.0)),
    val selectedVideoQuality: StateValue<VideoQuality> =
        MutableStateValue(VideoQualitySource.AUTO_QUALITY),
) : NamedKey<SourceAction>(sourceId) {
    // Takes only sourceId and passes a fresh Unloaded loading state, so every other field falls
    // back to its default starting value.
    constructor(sourceId: String) : this(sourceId, MutableStateValue(LoadingState.Unloaded))

    // Set* actions overwrite their field whole. Update* actions on the per-period maps use old +
    // (period to value), which adds or replaces only that period's entry. For example, {p1:[a]}
    // updated with (p2, [b]) gives {p1:[a], p2:[b]}, and a later (p1, [c]) gives {p1:[c], p2:[b]}.
    // UpdateSelectedAudio with a null track stores a null entry for the period and does not remove
    // the key; otherwise it wraps track and quality in an AudioSelection. DenylistSubtitleTrack
    // adds to a set, so denylisting the same track twice leaves one entry, and no action shown
    // here takes a track out again.
    override fun dispatch(action: SourceAction): Unit = when (action) {
        is SourceAction.SetLoadingState -> loadingState.asMutable().update { action.loadingState }
        is SourceAction.SetWindowInformation -> windowInformation.asMutable().update { action.windowInformation }
        is SourceAction.UpdateAvailableVideoQualities -> availableVideoQualities.asMutable().update { old ->
            old + (action.periodId to action.qualities)
        }

        is SourceAction.SetSideLoadedSubtitleTracks -> sideLoadedSubtitleTracks.asMutable().update { action.tracks }
        is SourceAction.UpdateManifestSubtitleTracks -> manifestSubtitleTracks.asMutable().update { old ->
            old + (action.periodId to action.tracks)
        }

        is SourceAction.DenylistSubtitleTrack -> denylistedSubtitleTracks.asMutable().update { old ->
            old + action.subtitleTrack
        }

        is SourceAction.SetRemoteSubtitleTracks -> remoteSubtitleTracks.asMutable().update { action.tracks }
        is SourceAction.UpdateAvailableAudio -> availableAudio.asMutable().update { old ->
            old + (action.periodId to action.tracks)
        }

        is SourceAction.SetRemoteAudioTracks -> remoteAudioTracks.asMutable().update { action.tracks }
        is SourceAction.SetPreferredAudioQuality -> preferredAudioQuality.asMutable().update { action.quality }
        is SourceAction.SetPreferredAudioTrack -> preferredAudioTrack.asMutable().update { action.track }
        is SourceAction.UpdateSelectedAudio -> selectedAudio.asMutable().update { old ->
            old + (action.periodId to
                action.track?.let { AudioSelection(it, action.quality) })
        }

        is SourceAction.SetRemoteSelectedAudioTrack -> remoteSelectedAudioTrack.asMutable().update { action.track }
        is SourceAction.SetSelectedSubtitleTrack -> selectedSubtitleTrack.asMutable().update { action.subtitleTrack }
        is SourceAction.SetRemoteSelectedSubtitleTrack -> remoteSelectedSubtitleTrack.asMutable().update { action.subtitleTrack }
        is SourceAction.SetActivePeriodId -> activePeriodId.asMutable().update { action.periodUid }
        is SourceAction.SetVideoDownloadQuality -> videoDownloadQuality.asMutable().update { action.downloadQuality }
        is SourceAction.SetAudioDownloadQuality -> audioDownloadQuality.asMutable().update { action.downloadQuality }
        is SourceAction.SetBufferedVideoRange -> bufferedVideoRange.asMutable().update { action.bufferedRange }
        is SourceAction.SetBufferedAudioRange -> bufferedAudioRange.asMutable().update { action.bufferedRange }
        is SourceAction.SetSelectedVideoQuality -> selectedVideoQuality.asMutable().update { action.videoQuality }
    }
}
