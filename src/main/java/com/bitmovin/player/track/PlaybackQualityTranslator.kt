/*
 * Turns the engine's video format into the player's video quality and reports each change as a
 * VideoPlaybackQualityChanged event. Qualities reach the store by two paths: the analytics
 * listener dispatches one when the decoder's video input format changes, and a collector on the
 * active source id recomputes one from the player's current video format when the source switches.
 * A second coroutine watches the store's playbackVideoQuality and emits the event with the
 * previous and new value, so events come only from store updates. The constructor starts the
 * listener and both coroutines; dispose stops all three.
 */
package com.bitmovin.player.track

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.media.video.quality.VideoQuality
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.buffer2.Player2
import com.bitmovin.player.core2.MainScopeProvider
import com.bitmovin.player.events.PlayerEventEmitter
import com.bitmovin.player.quality.toVideoQuality
import com.bitmovin.player.source.Disposable
import com.bitmovin.player.source.SourceProvider
import com.bitmovin.player.source3.PlayerAction
import com.bitmovin.player.source3.PlaybackStore
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime
import com.google.android.exoplayer2.analytics.AnalyticsListener.Events
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.decoder.DecoderCounters
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.video.VideoSize
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import com.google.android.exoplayer2.Tracks

/**
 * Listener in charge of notifying the playback video quality
 * through [PlayerEvent.VideoPlaybackQualityChanged]
 */
internal class PlaybackQualityTranslator(
  scopeProvider: MainScopeProvider,
  private val store: PlaybackStore,
  private val sourceProvider: SourceProvider,
  private val eventEmitter: PlayerEventEmitter,
  private val exoPlayer: Player2,
) : Disposable {

  /**
   * Set first in dispose so that any listener callback still delivered afterwards dispatches
   * nothing.
   */
  private var disposed = false

  /**
   * Evaluated on every access: it looks up the source whose id the store currently holds as
   * active, so callers get the config at the moment of the call, not at construction.
   */
  private val activeSourceConfig: SourceConfig
    get() {
      val activeSourceId = store.playerStore.activeSourceId.value
      return sourceProvider.getSourceById(activeSourceId).config
    }

  /**
   * Last quality reported in an event, used as the old value of the next one. It starts null and
   * the store's first value is dropped, so the first event always carries null as its old quality.
   */
  private var playbackVideoQuality: VideoQuality? = null

  /**
   * Scope from the provider that owns both collectors; cancelling it in dispose ends them.
   */
  private val scope: CoroutineScope = scopeProvider.createMainScope()

  /**
   * Of all these callbacks only the three-argument onVideoInputFormatChanged does anything; every
   * other override, including its two-argument overload, is empty.
   */
  private val listener = object : AnalyticsListener {
    override fun onVideoInputFormatChanged(
      eventTime: EventTime,
      format: Format,
      decoderReuseEvaluation: DecoderReuseEvaluation?
    ) {
      // An event whose window differs from the one currently playing, such as a format for an item
      // being buffered ahead, describes media not on screen, so it is dropped; events arriving
      // after dispose are dropped too.
      if (disposed || eventTime.currentWindowIndex != eventTime.windowIndex) return
      // The quality is built against the active source's config as looked up now, so the current
      // window is treated as belonging to the active source.
      val sourceConfig = activeSourceConfig

      // Only the store is updated here; the event itself is emitted later by VideoQualityCollector
      // once the store's value changes.
      store.dispatch(
        PlayerAction.SetPlaybackVideoQuality(
          format.toVideoQuality(sourceConfig),
        ),
      )
    }

    override fun onAvailableCommandsChanged(eventTime: EventTime, availableCommands: Player.Commands) {}
    override fun onAudioAttributesChanged(eventTime: EventTime, audioAttributes: AudioAttributes) {}
    override fun onAudioCodecError(eventTime: EventTime, audioCodecError: Exception) {}
    override fun onAudioDecoderInitialized(
      eventTime: EventTime,
      decoderName: String,
      initializedTimestampMs: Long
    ) {
    }

    override fun onAudioDecoderInitialized(
      eventTime: EventTime,
      decoderName: String,
      initializedTimestampMs: Long,
      initializationDurationMs: Long
    ) {
    }

    override fun onAudioDecoderReleased(eventTime: EventTime, decoderName: String) {}
    override fun onAudioDisabled(eventTime: EventTime, decoderCounters: DecoderCounters) {}
    override fun onAudioEnabled(eventTime: EventTime, decoderCounters: DecoderCounters) {}
    override fun onAudioInputFormatChanged(eventTime: EventTime, format: Format) {}
    override fun onAudioInputFormatChanged(
      eventTime: EventTime,
      format: Format,
      decoderReuseEvaluation: DecoderReuseEvaluation?
    ) {
    }

    override fun onAudioPositionAdvancing(eventTime: EventTime, playoutStartSystemTimeMs: Long) {}
    override fun onAudioSessionIdChanged(eventTime: EventTime, audioSessionId: Int) {}
    override fun onAudioSinkError(eventTime: EventTime, audioSinkError: Exception) {}
    override fun onAudioUnderrun(
      eventTime: EventTime,
      bufferSize: Int,
      bufferSizeMs: Long,
      elapsedSinceLastFeedMs: Long
    ) {
    }

    override fun onBandwidthEstimate(
      eventTime: EventTime,
      totalLoadTimeMs: Int,
      totalBytesLoaded: Long,
      bitrateEstimate: Long
    ) {
    }





    override fun onDownstreamFormatChanged(eventTime: EventTime, mediaLoadData: MediaLoadData) {}
    override fun onDrmKeysLoaded(eventTime: EventTime) {}
    override fun onDrmKeysRemoved(eventTime: EventTime) {}
    override fun onDrmKeysRestored(eventTime: EventTime) {}
    override fun onDrmSessionAcquired(eventTime: EventTime) {}
    override fun onDrmSessionAcquired(eventTime: EventTime, state: Int) {}
    override fun onDrmSessionManagerError(eventTime: EventTime, error: Exception) {}
    override fun onDrmSessionReleased(eventTime: EventTime) {}
    override fun onDroppedVideoFrames(eventTime: EventTime, droppedFrames: Int, elapsedMs: Long) {}
    override fun onEvents(player: Player, events: Events) {}
    override fun onIsLoadingChanged(eventTime: EventTime, isLoading: Boolean) {}
    override fun onIsPlayingChanged(eventTime: EventTime, isPlaying: Boolean) {}
    override fun onLoadCanceled(
      eventTime: EventTime,
      loadEventInfo: LoadEventInfo,
      mediaLoadData: MediaLoadData
    ) {
    }

    override fun onLoadCompleted(
      eventTime: EventTime,
      loadEventInfo: LoadEventInfo,
      mediaLoadData: MediaLoadData
    ) {
    }

    override fun onLoadError(
      eventTime: EventTime,
      loadEventInfo: LoadEventInfo,
      mediaLoadData: MediaLoadData,
      error: IOException,
      wasCanceled: Boolean
    ) {
    }

    override fun onLoadStarted(
      eventTime: EventTime,
      loadEventInfo: LoadEventInfo,
      mediaLoadData: MediaLoadData
    ) {
    }

    override fun onLoadingChanged(eventTime: EventTime, isLoading: Boolean) {}
    override fun onMaxSeekToPreviousPositionChanged(eventTime: EventTime, maxSeekToPreviousPositionMs: Long) {}
    override fun onMediaItemTransition(eventTime: EventTime, mediaItem: MediaItem?, reason: Int) {}
    override fun onMediaMetadataChanged(eventTime: EventTime, mediaMetadata: MediaMetadata) {}
    override fun onMetadata(eventTime: EventTime, metadata: Metadata) {}
    override fun onPlayWhenReadyChanged(eventTime: EventTime, playWhenReady: Boolean, reason: Int) {}
    override fun onPlaybackParametersChanged(eventTime: EventTime, playbackParameters: PlaybackParameters) {}
    override fun onPlaybackStateChanged(eventTime: EventTime, state: Int) {}
    override fun onPlaybackSuppressionReasonChanged(eventTime: EventTime, playbackSuppressionReason: Int) {}
    override fun onPlayerError(eventTime: EventTime, error: PlaybackException) {}
    override fun onPlayerReleased(eventTime: EventTime) {}
    override fun onPlayerStateChanged(eventTime: EventTime, playWhenReady: Boolean, playbackState: Int) {}
    override fun onPlaylistMetadataChanged(eventTime: EventTime, mediaMetadata: MediaMetadata) {}
    override fun onPositionDiscontinuity(eventTime: EventTime, reason: Int) {}
    override fun onPositionDiscontinuity(
      eventTime: EventTime,
      oldPosition: Player.PositionInfo,
      newPosition: Player.PositionInfo,
      reason: Int
    ) {
    }

    override fun onRenderedFirstFrame(
      eventTime: EventTime,
      output: Any,
      renderTimeMs: Long
    ) {
    }

    override fun onRepeatModeChanged(eventTime: EventTime, repeatMode: Int) {}
    override fun onSeekBackIncrementChanged(eventTime: EventTime, seekBackIncrementMs: Long) {}
    override fun onSeekForwardIncrementChanged(eventTime: EventTime, seekForwardIncrementMs: Long) {}
    override fun onSeekStarted(eventTime: EventTime) {}
    override fun onShuffleModeChanged(eventTime: EventTime, shuffleModeEnabled: Boolean) {}
    override fun onSkipSilenceEnabledChanged(eventTime: EventTime, skipSilenceEnabled: Boolean) {}
    override fun onSurfaceSizeChanged(eventTime: EventTime, width: Int, height: Int) {}
    override fun onTimelineChanged(eventTime: EventTime, reason: Int) {}

    override fun onTracksChanged(eventTime: EventTime, tracksInfo: Tracks) {}
    override fun onUpstreamDiscarded(eventTime: EventTime, mediaLoadData: MediaLoadData) {}
    override fun onVideoCodecError(eventTime: EventTime, videoCodecError: Exception) {}
    override fun onVideoDecoderInitialized(
      eventTime: EventTime,
      decoderName: String,
      initializedTimestampMs: Long
    ) {
    }

    override fun onVideoDecoderInitialized(
      eventTime: EventTime,
      decoderName: String,
      initializedTimestampMs: Long,
      initializationDurationMs: Long
    ) {
    }

    override fun onVideoDecoderReleased(eventTime: EventTime, decoderName: String) {}
    override fun onVideoDisabled(eventTime: EventTime, decoderCounters: DecoderCounters) {}
    override fun onVideoEnabled(eventTime: EventTime, decoderCounters: DecoderCounters) {}
    override fun onVideoFrameProcessingOffset(
      eventTime: EventTime,
      totalProcessingOffsetUs: Long,
      frameCount: Int
    ) {
    }

    override fun onVideoInputFormatChanged(eventTime: EventTime, format: Format) {}
    override fun onVideoSizeChanged(eventTime: EventTime, videoSize: VideoSize) {}
    override fun onVolumeChanged(eventTime: EventTime, volume: Float) {}
    override fun onVideoSizeChanged(
      eventTime: EventTime,
      width: Int,
      height: Int,
      unappliedRotationDegrees: Int,
      pixelWidthHeightRatio: Float
    ) {
    }
  }

  init {
    // The listener is attached before the collectors start, so format changes are caught from
    // construction on; both collectors then run in scope until dispose.
    exoPlayer.addAnalyticsListener(listener)
    setPlaybackVideoQualityOnActiveSourceChange()
    emitVideoPlaybackQualityChangedOnStoreUpdate()
  }

  override fun dispose() {
    // The flag goes first so that a callback arriving while the listener is being removed is still
    // ignored; cancelling the scope last stops both collectors.
    disposed = true
    exoPlayer.removeAnalyticsListener(listener)
    scope.cancel()
  }

  private fun setPlaybackVideoQualityOnActiveSourceChange() {
    // Each active source id the flow emits runs FormatChangeCollector, so a source switch updates
    // the quality even when no new decoder format event arrives.
    scope.launch {
      val activeSourceIdFlow = store.playerStore.activeSourceId

      activeSourceIdFlow
        .flow
        .collect(FormatChangeCollector())
    }
  }

  /**
   * Ignores the emitted id and reads the player's current video format instead, pairing it with
   * the active source's config.
   */
  private inner class FormatChangeCollector : FlowCollector<String> {
    override suspend fun emit(value: String) {
      // With no video format known yet, nothing is dispatched and this call leaves the store's
      // quality as it was.
      val newFormat = exoPlayer.videoFormat ?: return
      val newQuality = newFormat.toVideoQuality(activeSourceConfig)
      store.dispatch(PlayerAction.SetPlaybackVideoQuality(newQuality))
    }
  }

  private fun emitVideoPlaybackQualityChangedOnStoreUpdate() {
    scope.launch {
      store.playerStore.playbackVideoQuality
        .flow
        // the current value is skipped, only later changes are reported
        .drop(1)
        .collect(VideoQualityCollector())
    }
  }

  /**
   * Turns each store update it receives into exactly one event.
   */
  private inner class VideoQualityCollector : FlowCollector<VideoQuality?> {
    override suspend fun emit(value: VideoQuality?) {
      // The event is emitted before playbackVideoQuality is overwritten so that it carries the old
      // value: going from 720p to 1080p reports (720p, 1080p), while swapping the two lines would
      // report (1080p, 1080p). Equal consecutive values are not filtered here; whether they arrive
      // depends on the flow.
      eventEmitter.emit(PlayerEvent.VideoPlaybackQualityChanged(playbackVideoQuality, value))
      playbackVideoQuality = value
    }
  }
}
