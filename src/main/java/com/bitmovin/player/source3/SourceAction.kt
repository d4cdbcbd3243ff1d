/*
 * Defines a closed set of immutable messages, each naming the source it targets by sourceId and
 * carrying one piece of new state for it: loading state, window information, track and quality
 * lists, selections, preferences, download qualities or buffered ranges. Because the class is
 * sealed, a `when` over SourceAction can be exhaustive, so adding a subclass makes every
 * exhaustive match fail to compile until it handles the new case. As data classes, two actions
 * with equal fields compare equal and hash alike.
 */
package com.bitmovin.player.source3

import com.bitmovin.player.api.TimeRange
import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.audio.quality.AudioQuality
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.api.media.video.quality.VideoQuality
import com.bitmovin.player.api.source.LoadingState
import com.bitmovin.player.source2.MediaSourceKey
import com.bitmovin.player.source2.PeriodId
import com.bitmovin.player.time.WindowInformation

/**
 * Each subclass overrides sourceId and passes that same value to this constructor, so the base
 * property and the override always agree.
 */
internal sealed class SourceAction(open val sourceId: String) : Node() {
    data class SetLoadingState(override val sourceId: String, val loadingState: LoadingState) : SourceAction(sourceId)

    data class SetWindowInformation(
        override val sourceId: String,
        val windowInformation: WindowInformation,
    ) : SourceAction(sourceId)

    /**
     * The actions named Update carry a periodId, scoping their payload to one period of the
     * source, while none of the Set actions has a periodId field.
     */
    data class UpdateAvailableVideoQualities(
        override val sourceId: String,
        val periodId: PeriodId,
        val qualities: List<VideoQuality>,
    ) : SourceAction(sourceId)

    data class SetSideLoadedSubtitleTracks(
        override val sourceId: String,
        val tracks: List<SubtitleTrack>,
    ) : SourceAction(sourceId)

    data class UpdateManifestSubtitleTracks(
        override val sourceId: String,
        val periodId: PeriodId,
        val tracks: List<SubtitleTrack>,
    ) : SourceAction(sourceId)

    /**
     * Each audio track is a map key tied to its own quality list, so a track cannot appear twice
     * within one action.
     */
    data class UpdateAvailableAudio(
        override val sourceId: String,
        val periodId: PeriodId,
        val tracks: Map<AudioTrack, List<AudioQuality>>,
    ) : SourceAction(sourceId)

    data class SetRemoteAudioTracks(override val sourceId: String, val tracks: List<AudioTrack>) :
        SourceAction(sourceId)

    /**
     * The track is nullable but the quality is not, so this action can carry a quality while no
     * track is given.
     */
    data class UpdateSelectedAudio(
        override val sourceId: String,
        val periodId: PeriodId,
        val track: AudioTrack?,
        val quality: AudioQuality,
    ) : SourceAction(sourceId)

    data class SetPreferredAudioTrack(
        override val sourceId: String,
        val track: AudioTrack,
    ) : SourceAction(sourceId)

    data class SetPreferredAudioQuality(
        override val sourceId: String,
        val quality: AudioQuality,
    ) : SourceAction(sourceId)

    data class SetRemoteSelectedAudioTrack(override val sourceId: String, val track: AudioTrack?) : SourceAction(sourceId)

    data class SetRemoteSubtitleTracks(override val sourceId: String, val tracks: List<SubtitleTrack>) : SourceAction(sourceId)

    /**
     * This action takes a MediaSourceKey rather than a PeriodId, and null is allowed.
     */
    data class SetActivePeriodId(override val sourceId: String, val periodUid: MediaSourceKey?) : SourceAction(sourceId)

    /**
     * Both download quality actions accept null, so they can carry the absence of a download
     * quality.
     */
    data class SetVideoDownloadQuality(override val sourceId: String, val downloadQuality: VideoQuality?) :
        SourceAction(sourceId)

    data class SetAudioDownloadQuality(override val sourceId: String, val downloadQuality: AudioQuality?) :
        SourceAction(sourceId)

    data class SetBufferedVideoRange(override val sourceId: String, val bufferedRange: TimeRange) :
        SourceAction(sourceId)

    data class SetBufferedAudioRange(override val sourceId: String, val bufferedRange: TimeRange) :
        SourceAction(sourceId)

    data class SetSelectedVideoQuality(
        override val sourceId: String,
        val videoQuality: VideoQuality,
    ) : SourceAction(sourceId)

    data class SetSelectedSubtitleTrack(
        override val sourceId: String,
        val subtitleTrack: SubtitleTrack?,
    ) : SourceAction(sourceId)

    data class SetRemoteSelectedSubtitleTrack(
        override val sourceId: String,
        val subtitleTrack: SubtitleTrack?,
    ) : SourceAction(sourceId)

    /**
     * Unlike the subtitle selection actions, this one requires a non-null track.
     */
    data class DenylistSubtitleTrack(override val sourceId: String, val subtitleTrack: SubtitleTrack) :
        SourceAction(sourceId)
}
