/*
 * Runs whenever tracks are selected for a period: it asks the track selector to select tracks for
 * that period on the player's renderers. It then derives the source's available video qualities,
 * audio tracks and subtitle tracks from the result and dispatches each to the source store under
 * this emitter's sourceId. Video and audio read the selection result and its mapped track info,
 * while subtitles read only its track groups; the three kinds are dispatched independently, in
 * that order.
 */
package com.bitmovin.player.track

import com.bitmovin.player.audio2.AudioTrackMapper
import com.bitmovin.player.buffer2.Player2
import com.bitmovin.player.quality.TrackQualityMapper
import com.bitmovin.player.source2.PeriodId
import com.bitmovin.player.source3.SourceAction
import com.bitmovin.player.source3.SourceStore2
import com.bitmovin.player.subtitle2.SubtitleTrackTranslator
import com.bitmovin.player.trackselection.BitmovinTrackSelector
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.MappingTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectorResult
import com.google.android.exoplayer2.Tracks

internal class TrackChangeEmitter(
  private val sourceId: String,
  private val sourceStore: SourceStore2,
  private val videoQualityTranslator: TrackQualityMapper,
  private val subtitleTrackTranslator: SubtitleTrackTranslator,
  private val audioTrackTranslator: AudioTrackMapper,
  private val trackSelector: BitmovinTrackSelector,
  private val exoPlayer: Player2,
) : TrackSelectionListener {

  override fun onTracksSelected(
    periodId: PeriodId,
    trackGroupArray: TrackGroupArray,
    timeline: Timeline,
  ) {
    // The period's uid is wrapped into an engine period id so the selector sees the same period
    // and timeline the track groups came from.
    val trackSelectorResult = trackSelector.selectTracks(
      exoPlayer.renderers,
      trackGroupArray,
      MediaSource.MediaPeriodId(periodId.periodUid),
      timeline,
    )

    emitVideoTracks(periodId, trackSelectorResult)
    emitAudioTracks(periodId, trackSelectorResult)

    val trackGroupInfos = trackSelectorResult.tracks.groups
    emitSubtitleTracks(periodId, trackGroupInfos)
  }

  private fun emitVideoTracks(
    periodId: PeriodId,
    trackSelectorResult: TrackSelectorResult,
  ) {
    // Takes the first non-null selection that VideoFormatCheck accepts; if there is none, nothing
    // is dispatched for video.
    val operableVideoTrackGroup = trackSelectorResult.selections
      .filterNotNull()
      .firstOrNull { VideoFormatCheck.isVideoFormat(it) }

    operableVideoTrackGroup?.let {
      // The selection's track group is mapped with the selector's info, which must be a
      // MappedTrackInfo or the cast throws.
      val newAvailableQualities = videoQualityTranslator.getVideoQualities(
        it.trackGroup,
        trackSelectorResult.info as MappingTrackSelector.MappedTrackInfo
      )
      sourceStore.dispatch(SourceAction.UpdateAvailableVideoQualities(sourceId, periodId, newAvailableQualities))
    }
  }

  private fun emitAudioTracks(
    periodId: PeriodId,
    trackSelectorResult: TrackSelectorResult,
  ) {
    // The default id is carried over from audio already stored for this period, so a repeated
    // selection keeps the same default. It stays null on a period's first selection or when no
    // stored track is default.
    var defaultAudioTrackId: String? = null
    val currentSource = sourceStore.sourceStore.availableAudio.value
    val previousPeriodAudioTracks = currentSource[periodId]
    if (previousPeriodAudioTracks != null) {
      val defaultAudioTrack = previousPeriodAudioTracks.keys.find { it.isDefault }
      defaultAudioTrackId = defaultAudioTrack?.id
    }

    val trackGroupInfos = trackSelectorResult.tracks.groups
    val newAvailableAudio = audioTrackTranslator.mapAudioTracks(
      trackGroupInfos,
      trackSelectorResult.info as MappingTrackSelector.MappedTrackInfo,
      defaultAudioTrackId,
    )
    sourceStore.dispatch(SourceAction.UpdateAvailableAudio(sourceId, periodId, newAvailableAudio))
  }

  private fun emitSubtitleTracks(
    periodId: PeriodId,
    trackGroupInfos: List<Tracks.Group>,
  ) {
    val (sideLoadedSubtitleTracks, manifestSubtitleTracks) = subtitleTrackTranslator.translate(trackGroupInfos)
    // Side-loaded subtitles are set per source, without the period, while manifest subtitles are
    // updated for this period only.
    sourceStore.dispatch(SourceAction.SetSideLoadedSubtitleTracks(sourceId, sideLoadedSubtitleTracks))
    sourceStore.dispatch(SourceAction.UpdateManifestSubtitleTracks(sourceId, periodId, manifestSubtitleTracks))
  }
}
