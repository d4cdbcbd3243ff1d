/*
 * Defines every player-wide event as a subclass of the sealed PlayerEvent, so a when over it can
 * be exhaustive. Listeners registered through EventEmitter can pick one subclass or the whole
 * type. Each event is a small value holder, and Event sets its timestamp when it is created. The
 * events fall into groups: playback and lifecycle, casting, ads, and an Error and Warning pair
 * whose codes come from PlayerErrorCode and PlayerWarningCode.
 */
package com.bitmovin.player.api.event

import com.bitmovin.player.api.advertising.Ad
import com.bitmovin.player.api.advertising.AdBreak
import com.bitmovin.player.api.advertising.AdConfig
import com.bitmovin.player.api.advertising.AdItem
import com.bitmovin.player.api.advertising.AdSourceType
import com.bitmovin.player.api.deficiency.ErrorEvent
import com.bitmovin.player.api.deficiency.PlayerErrorCode
import com.bitmovin.player.api.deficiency.PlayerWarningCode
import com.bitmovin.player.api.event.data.CastPayload
import com.bitmovin.player.api.event.data.LicenseData
import com.bitmovin.player.api.event.data.SeekPosition
import com.bitmovin.player.api.media.audio.quality.AudioQuality
import com.bitmovin.player.api.media.subtitle.Cue
import com.bitmovin.player.api.media.video.quality.VideoQuality
import com.bitmovin.player.api.source.Source
import com.bitmovin.player.api.ui.ScalingMode
import com.bitmovin.player.api.advertising.AdQuartile as Quartile
import com.bitmovin.player.api.metadata.Metadata as MetadataEntries

/** Events of the player as a whole. */
sealed class PlayerEvent : Event() {
    class Active : PlayerEvent()
    class Inactive : PlayerEvent()
    class Destroy : PlayerEvent()
    class Ready : PlayerEvent()
    class RenderFirstFrame : PlayerEvent()
    class Play(val time: Double) : PlayerEvent()
    class Playing(val time: Double) : PlayerEvent()
    class Paused(val time: Double) : PlayerEvent()
    class PlaybackFinished : PlayerEvent()
    class TimeChanged(val time: Double) : PlayerEvent()
    /**
     * Both ends are SeekPositions, which hold a source as well as a time, so a seek from one
     * playlist source into another can be described.
     */
    class Seek(val from: SeekPosition, val to: SeekPosition) : PlayerEvent()
    class Seeked : PlayerEvent()
    class TimeShift(val position: Double, val target: Double) : PlayerEvent()
    class TimeShifted : PlayerEvent()
    class StallStarted : PlayerEvent()
    class StallEnded : PlayerEvent()
    class Muted : PlayerEvent()
    class Unmuted : PlayerEvent()
    class DvrWindowExceeded : PlayerEvent()
    class DroppedVideoFrames(val droppedFrames: Int, val elapsedTime: Double) : PlayerEvent()
    class VideoSizeChanged(val width: Int, val height: Int, val aspectRatio: Float) : PlayerEvent()
    class VideoPlaybackQualityChanged(val oldVideoQuality: VideoQuality?, val newVideoQuality: VideoQuality?) : PlayerEvent()
    class AudioPlaybackQualityChanged(val oldAudioQuality: AudioQuality?, val newAudioQuality: AudioQuality?) : PlayerEvent()
    class CueEnter(val cue: Cue) : PlayerEvent()
    class CueExit(val cue: Cue) : PlayerEvent()
    /**
     * The imported metadata type is aliased as MetadataEntries because this nested class,
     * Metadata, shadows that name inside PlayerEvent.
     */
    class Metadata(val metadata: MetadataEntries, val type: String) : PlayerEvent()
    class LicenseValidated(val data: LicenseData) : PlayerEvent()
    class PlaylistTransition(val from: Source, val to: Source) : PlayerEvent()
    class SourceAdded(val source: Source, val index: Int) : PlayerEvent()
    class SourceRemoved(val source: Source, val index: Int) : PlayerEvent()
    class ScalingModeChanged(val from: ScalingMode, val to: ScalingMode) : PlayerEvent()
    class FullscreenEnabled : PlayerEvent()
    class FullscreenDisabled : PlayerEvent()
    class FullscreenEnter : PlayerEvent()
    class FullscreenExit : PlayerEvent()
    class PictureInPictureAvailabilityChanged(val isPictureInPictureAvailable: Boolean) : PlayerEvent()
    class VrStereoChanged(val isStereo: Boolean) : PlayerEvent()
    class VrViewingDirectionChange : PlayerEvent()
    class VrViewingDirectionChanged : PlayerEvent()

    class CastAvailable : PlayerEvent()
    class CastStart : PlayerEvent()
    /**
     * This is the only data class in PlayerEvent, so two of these events with equal payloads are
     * equal. Every other event compares by identity.
     */
    data class CastWaitingForDevice(val castPayload: CastPayload) : PlayerEvent()
    class CastStarted(val deviceName: String?) : PlayerEvent()
    class CastStopped : PlayerEvent()
    class CastPlaying : PlayerEvent()
    class CastPaused : PlayerEvent()
    class CastPlaybackFinished : PlayerEvent()
    class CastTimeUpdated : PlayerEvent()

    class AdScheduled(val numberOfAds: Int) : PlayerEvent()
    class AdManifestLoad(val adConfig: AdConfig?, val adBreak: AdBreak?) : PlayerEvent()
    class AdManifestLoaded(val adConfig: AdConfig?, val adBreak: AdBreak?, val downloadTime: Long) : PlayerEvent()
    class AdBreakStarted(val adBreak: AdBreak?) : PlayerEvent()
    class AdBreakFinished(val adBreak: AdBreak?) : PlayerEvent()
    /**
     * ad is nullable, so handlers must not assume ad details are present. The click-through URL is
     * also given here directly.
     */
    class AdStarted(
        val clientType: AdSourceType,
        val clickThroughUrl: String?,
        val indexInQueue: Int,
        val duration: Double,
        val timeOffset: Double,
        val position: String?,
        val skipOffset: Double,
        val ad: Ad?,
    ) : PlayerEvent()
    /**
     * This event shares its name with the enum it carries, so the enum is imported as Quartile.
     * quartile.percentage gives the fraction played; for example, MidPoint gives 0.5.
     */
    class AdQuartile(val quartile: Quartile) : PlayerEvent()
    class AdClicked(val clickThroughUrl: String?) : PlayerEvent()
    class AdSkipped(val ad: Ad?) : PlayerEvent()
    class AdFinished(val ad: Ad?) : PlayerEvent()
    class AdLinearityChanged(val isLinear: Boolean) : PlayerEvent()
    /**
     * code is a raw Int rather than a PlayerErrorCode, and every other field is nullable.
     */
    class AdError(val adItem: AdItem?, val code: Int, val message: String?, val adConfig: AdConfig?) : PlayerEvent()

    /**
     * Implements ErrorEvent, so code, message and data can be handled the same way as in
     * SourceEvent.Error. JvmOverloads gives Java a two-argument constructor that leaves data null.
     */
    class Error @JvmOverloads constructor(
        override val code: PlayerErrorCode,
        override val message: String,
        override val data: Any? = null,
    ) : PlayerEvent(), ErrorEvent

    /**
     * Unlike Error, this does not implement ErrorEvent and has no data field.
     */
    class Warning(val code: PlayerWarningCode, val message: String) : PlayerEvent()
}
