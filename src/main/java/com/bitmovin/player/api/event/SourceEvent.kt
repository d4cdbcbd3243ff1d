/*
 * Defines the events of one source as subclasses of the sealed SourceEvent. They cover loading,
 * duration changes, finished downloads, parsed DRM data and metadata, and the adding, removing and
 * switching of audio tracks, audio and video qualities, and subtitle tracks. Switch events carry
 * an old and a new value, and both are nullable. Error and Warning mirror the PlayerEvent pair but
 * take SourceErrorCode and SourceWarningCode.
 */
package com.bitmovin.player.api.event

import com.bitmovin.player.api.deficiency.ErrorEvent
import com.bitmovin.player.api.deficiency.SourceErrorCode
import com.bitmovin.player.api.deficiency.SourceWarningCode
import com.bitmovin.player.api.drm.DrmData
import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.audio.quality.AudioQuality
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.api.media.video.quality.VideoQuality
import com.bitmovin.player.api.metadata.Metadata
import com.bitmovin.player.api.network.HttpRequestType
import com.bitmovin.player.api.source.Source

/** Events of one source. */
sealed class SourceEvent : Event() {
    class Load(val source: Source) : SourceEvent()
    class Loaded(val source: Source) : SourceEvent()
    class Unloaded : SourceEvent()
    class DurationChanged(val from: Double, val to: Double) : SourceEvent()
    /**
     * isSuccess is given separately from httpStatus. lastRedirectLocation is nullable, while url
     * is always present.
     */
    class DownloadFinished(
        val downloadType: HttpRequestType,
        val url: String,
        val lastRedirectLocation: String?,
        val downloadTime: Double,
        val httpStatus: Int,
        val size: Long,
        val isSuccess: Boolean,
    ) : SourceEvent()
    class DrmDataParsed(val drmData: DrmData) : SourceEvent()
    /**
     * Uses the imported Metadata directly, since SourceEvent has no nested class that would shadow
     * that name.
     */
    class MetadataParsed(val metadata: Metadata, val type: String) : SourceEvent()

    class AudioTrackAdded(val audioTrack: AudioTrack) : SourceEvent()
    class AudioTrackRemoved(val audioTrack: AudioTrack) : SourceEvent()
    class AudioTrackChanged(val oldAudioTrack: AudioTrack?, val newAudioTrack: AudioTrack?) : SourceEvent()
    /**
     * The first list is named currentTracks here but oldQualities and oldTracks in the video and
     * subtitle counterparts. Callers using named arguments must use each name as it stands.
     */
    class AudioTracksChanged(val currentTracks: List<AudioTrack>, val newTracks: List<AudioTrack>) : SourceEvent()
    /**
     * Unlike AudioTrackAdded and AudioTrackRemoved, this pair also carries a time.
     */
    class AudioAdded(val track: AudioTrack, val time: Double) : SourceEvent()
    class AudioRemoved(val track: AudioTrack, val time: Double) : SourceEvent()
    class AudioChanged(val oldAudioTrack: AudioTrack?, val newAudioTrack: AudioTrack?) : SourceEvent()
    class AudioQualityAdded(val audioQuality: AudioQuality) : SourceEvent()
    class AudioQualityRemoved(val audioQuality: AudioQuality) : SourceEvent()
    class AudioQualityChanged(val oldAudioQuality: AudioQuality?, val newAudioQuality: AudioQuality?) : SourceEvent()
    class AudioQualitiesChanged(val currentQualities: List<AudioQuality>, val newQualities: List<AudioQuality>) : SourceEvent()
    /**
     * A separate event type from AudioQualityChanged, with the same nullable old and new fields.
     * VideoDownloadQualityChanged sits beside VideoQualityChanged in the same way.
     */
    class AudioDownloadQualityChanged(val oldAudioQuality: AudioQuality?, val newAudioQuality: AudioQuality?) : SourceEvent()

    class VideoQualityAdded(val videoQuality: VideoQuality) : SourceEvent()
    class VideoQualityRemoved(val videoQuality: VideoQuality) : SourceEvent()
    class VideoQualityChanged(val oldVideoQuality: VideoQuality?, val newVideoQuality: VideoQuality?) : SourceEvent()
    class VideoQualitiesChanged(val oldQualities: List<VideoQuality>, val newQualities: List<VideoQuality>) : SourceEvent()
    class VideoDownloadQualityChanged(val oldVideoQuality: VideoQuality?, val newVideoQuality: VideoQuality?) : SourceEvent()

    class SubtitleTrackAdded(val subtitleTrack: SubtitleTrack) : SourceEvent()
    class SubtitleTrackRemoved(val subtitleTrack: SubtitleTrack) : SourceEvent()
    class SubtitleTrackChanged(val oldSubtitleTrack: SubtitleTrack?, val newSubtitleTrack: SubtitleTrack?) : SourceEvent()
    class SubtitleTracksChanged(val oldTracks: List<SubtitleTrack>, val newTracks: List<SubtitleTrack>) : SourceEvent()
    /**
     * Carries the track only, with no time, unlike AudioAdded.
     */
    class SubtitleAdded(val subtitleTrack: SubtitleTrack) : SourceEvent()
    class SubtitleRemoved(val subtitleTrack: SubtitleTrack) : SourceEvent()
    class SubtitleChanged(val oldSubtitleTrack: SubtitleTrack?, val newSubtitleTrack: SubtitleTrack?) : SourceEvent()

    /**
     * Implements ErrorEvent with a SourceErrorCode. JvmOverloads gives Java a constructor that
     * leaves data null.
     */
    class Error @JvmOverloads constructor(
        override val code: SourceErrorCode,
        override val message: String,
        override val data: Any? = null,
    ) : SourceEvent(), ErrorEvent

    /**
     * Like PlayerEvent.Warning, this is not an ErrorEvent and has no data field.
     */
    class Warning(val code: SourceWarningCode, val message: String) : SourceEvent()
}
