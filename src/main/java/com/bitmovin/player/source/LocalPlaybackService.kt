/*
 * Drives playback for the active source by turning play, pause, seek, speed and seek-mode requests
 * into calls on the wrapped ExoPlayer instance, or into SetPlayheadMode actions dispatched to the
 * playback store. Construction registers a player listener, an analytics listener and a
 * DVR-window-exceeded handler. It also starts a coroutine that watches the active source id and,
 * for each source, its window information, so that a live-edge or start-offset seek can run once
 * per source. Player errors go to the player-level or source-level deficiency service by exception
 * type, and dropped frames, first-frame renders and video size changes are re-emitted as player
 * events. dispose cancels the scope, removes the three registrations and sets a flag that makes
 * the error and DVR callbacks return early.
 */
package com.bitmovin.player.source

import android.media.MediaCodec
import com.bitmovin.player.api.SeekMode
import com.bitmovin.player.api.deficiency.PlayerErrorCode
import com.bitmovin.player.api.deficiency.SourceErrorCode
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.playlist.ReplayMode
import com.bitmovin.player.api.source.TimelineReferencePoint
import com.bitmovin.player.buffer2.Player2
import com.bitmovin.player.buffer2.TimelineUtils
import com.bitmovin.player.core2.MainScopeProvider
import com.bitmovin.player.core2.TimeUnits
import com.bitmovin.player.errors.DeficiencyService
import com.bitmovin.player.errors.ThrowableUtils
import com.bitmovin.player.playback.PlaybackStateKt
import com.bitmovin.player.events.PlayerEventEmitter
import com.bitmovin.player.playback.PlaybackState2
import com.bitmovin.player.playback.PlayheadPosition
import com.bitmovin.player.playback.SeekEvent
import com.bitmovin.player.playback.SeekOrigin
import com.bitmovin.player.source3.PlaybackStore
import com.bitmovin.player.source3.PlayerAction
import com.bitmovin.player.source3.SourceStore
import com.bitmovin.player.source3.LiveEdgeInfo
import com.bitmovin.player.time.LiveWindowInformation
import com.bitmovin.player.time.TimeService
import java.io.IOException
import kotlin.math.min
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.Job
import com.google.android.exoplayer2.DeviceInfo
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SeekParameters
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.decoder.DecoderCounters
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters
import com.google.android.exoplayer2.video.VideoSize

/**
 * The flags below are shared between the public controls, the listener callbacks and the
 * window-watching coroutines. They are plain vars with no locking.
 */
internal class LocalPlaybackService(
    scopeProvider: MainScopeProvider,
    private val store: PlaybackStore,
    private val eventEmitter: PlayerEventEmitter,
    private val configService: ConfigService,
    private val deficiencyService: DeficiencyService,
    private val timeService: TimeService,
    private val exoPlayer: Player2,
    private val sourceProvider: SourceProvider,
    private val timeShiftService: TimeUpdateListener,
) : PlaybackController {
    /**
     * Scope for the coroutines launched in init; cancelling it in dispose stops both the outer
     * active-source collector and the current per-source window collector, since both are launched
     * in it.
     */
    private val scope = scopeProvider.createMainScope()
    /**
     * Running total of dropped video frames, added to by the analytics listener, set to 0 by
     * resetPlaybackFlags and returned by getVideoQualityIndex.
     */
    private var droppedFrames = 0
    /**
     * Set by onDvrWindowExceeded; play() checks it to time-shift back to 0.0, and both seekToTime
     * and resetTimeShift clear it.
     */
    private var dvrExceeded = false

    /**
     * Last accepted playback speed. setPlaybackSpeed stores only values above 0, and setVolume(0)
     * re-applies this value to the player.
     */
    private var playbackSpeedValue: Float = 1f
    /**
     * Read from the store on every access, so each comparison sees the store's current state
     * rather than a cached copy.
     */
    private val playbackState: PlaybackState2
        get() = store.playerStore.playback.value

    /**
     * Set only at the end of dispose; onPlayerError and onDvrWindowExceeded return immediately
     * once it is true.
     */
    private var disposed: Boolean = false
    /**
     * Override written by setVolume, where 0 means none is set. While it is nonzero,
     * setPlaybackSpeed records the new speed but does not apply it to the player.
     */
    private var requestedSpeed = 0f

    /**
     * Limits seekToLiveEdge to one seek attempt per source once window information exists; cleared
     * when the active source id changes and by resetPlaybackFlags.
     */
    private var liveSeekPending = false

    /**
     * Read from the store on each access; used to look up the active SourceStore and as the source
     * of the "from" position in dispatched seeks.
     */
    private val currentSourceId: String
        get() = store.playerStore.activeSourceId.value

    /**
     * Only onPlayerError does work here; every other callback is an empty override.
     */
    private val playerListener = object : Player.Listener {
        override fun onPlayerError(error: PlaybackException) {
            // Errors that arrive after dispose are dropped, so nothing is reported to the
            // deficiency services.
            if (disposed) {
                return
            }
            (error as? ExoPlaybackException)?.let {
                // Only an ExoPlaybackException carries a type and a media period id, so any other
                // PlaybackException is ignored. Types other than the three listed fall through the
                // when without a report.
                when (it.type) {
                    ExoPlaybackException.TYPE_SOURCE -> handleSourceError(it)
                    ExoPlaybackException.TYPE_RENDERER -> handleRendererError(it)
                    ExoPlaybackException.TYPE_UNEXPECTED -> handleUnexpectedError(it)
                }
            }
        }

        override fun onVolumeChanged(volume: Float) {}
        override fun onAvailableCommandsChanged(availableCommands: Player.Commands) {}
        override fun onSurfaceSizeChanged(width: Int, height: Int) {}
        override fun onCues(cues: MutableList<Cue>) {}
        override fun onEvents(player: Player, events: Player.Events) {}
        override fun onPlayerErrorChanged(error: PlaybackException?) {}
        override fun onIsLoadingChanged(isLoading: Boolean) { }

        @Deprecated("Deprecated in Java")
        override fun onLoadingChanged(isLoading: Boolean) {}
        override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) {}
        override fun onMetadata(metadata: Metadata) {}
        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {}
        override fun onIsPlayingChanged(isPlaying: Boolean) {}
        override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {}
        override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {}
        override fun onDeviceInfoChanged(deviceInfo: DeviceInfo) {}
        override fun onPlaylistMetadataChanged(mediaMetadata: MediaMetadata) {}
        override fun onPlaybackStateChanged(playbackState: Int) {}
        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {}
        override fun onTimelineChanged(timeline: Timeline, reason: Int) {}
        override fun onDeviceVolumeChanged(volume: Int, muted: Boolean) {}

        @Deprecated("Deprecated in Java")
        fun onTracksChanged(
            trackGroups: TrackGroupArray,
            trackSelections: TrackSelectionArray
        ) {
        }

        override fun onTracksChanged(tracksInfo: Tracks) {}
        override fun onPositionDiscontinuity(
            oldPosition: Player.PositionInfo,
            newPosition: Player.PositionInfo,
            reason: Int
        ) {
        }

        @Deprecated("Deprecated in Java")
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {}

        @Deprecated("Deprecated in Java")
        fun onSeekProcessed() {}
        override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {}
        override fun onRenderedFirstFrame() {}

        @Deprecated("Deprecated in Java")
        override fun onPositionDiscontinuity(reason: Int) {}

        // Reports DRM decoder failures on the source whose media period failed rather than at
        // player level. Nothing is reported if the period cannot be mapped to a source id, or if
        // the source found has no deficiency service. An expired key maps to DrmKeyExpired, and
        // every other CryptoException error code maps to DrmGeneral.
        private fun handleDrmError(error: ExoPlaybackException, ex: MediaCodec.CryptoException) {
            val errorSourceId = getSourceId(error) ?: return
            val src = sourceProvider.getNextSourceById(errorSourceId)
            val trackProvider = src?.deficiencyService ?: return

            when (ex.errorCode) {
                MediaCodec.CryptoException.ERROR_KEY_EXPIRED,
                -> {
                    trackProvider.reportError(
                        SourceErrorCode.DrmKeyExpired,
                        ex,
                        ex.message.orEmpty(),
                    )
                }

                else -> {
                    trackProvider.reportError(
                        SourceErrorCode.DrmGeneral,
                        ex,
                        ex.message.orEmpty(),
                    )
                }
            }
        }

        // Unexpected errors are not tied to a source, so they go to the player-level service as
        // General. The outer unexpected exception is passed as the throwable, and the message is
        // taken from its root cause.
        private fun handleUnexpectedError(error: ExoPlaybackException) {
            val cause = ThrowableUtils.rootCause(error.unexpectedException)
            deficiencyService.reportError(
                PlayerErrorCode.General,
                error.unexpectedException,
                cause.message.orEmpty(),
            )
        }

        // Walks to the root cause first because a CryptoException may be wrapped inside the
        // renderer exception. When one is found, the DRM path reports it on the source and the
        // player-level report is skipped.
        private fun handleRendererError(error: ExoPlaybackException) {
            val cause = ThrowableUtils.rootCause(error.rendererException)
            if (cause is MediaCodec.CryptoException) {
                handleDrmError(error, cause)
                return
            }

            // Non-DRM renderer failures are reported at player level with the root cause itself as
            // the throwable, unlike handleUnexpectedError, which passes the outer exception.
            deficiencyService.reportError(
                PlayerErrorCode.General,
                cause,
                cause.message.orEmpty(),
            )
        }

        // Source load failures are reported on the failing source's own deficiency service as
        // SourceErrorCode.General. The throwable passed is the exception from sourceException,
        // while the message comes from the deepest cause in the whole error chain, so the two can
        // come from different exceptions.
        private fun handleSourceError(error: ExoPlaybackException) {
            val errorSourceId = getSourceId(error) ?: return
            val rootCause = ThrowableUtils.rootCause(error)

            val source =
                sourceProvider.getNextSourceById(errorSourceId)
            val trackProvider = source?.deficiencyService ?: return

            val ioException = error.sourceException
            trackProvider.reportError(
                SourceErrorCode.General,
                ioException,
                rootCause.message ?: "",
            )
        }

        // Resolves the source the failing media period belongs to
        private fun getSourceId(error: ExoPlaybackException): String? {
            // Matches the error's period id against the player's current timeline, so the lookup
            // depends on that timeline still containing the period when the error is handled.
            val timeline = exoPlayer.timeline
            // An error without a media period id cannot be attributed to a source; the callers
            // then skip reporting entirely.
            val eventMediaPeriodId = error.mediaPeriodId ?: return null
            return TimelineUtils.findSourceIdForPeriod(timeline, eventMediaPeriodId)
        }

        override fun onAudioAttributesChanged(audioAttributes: AudioAttributes) {}
        override fun onAudioSessionIdChanged(audioSessionId: Int) {}
        override fun onMaxSeekToPreviousPositionChanged(positionMs: Long) {}
        override fun onRepeatModeChanged(repeatMode: Int) {}
        override fun onSeekBackIncrementChanged(seekBackIncrementMs: Long) {}
        override fun onSeekForwardIncrementChanged(seekForwardIncrementMs: Long) {}
        override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {}
        override fun onTrackSelectionParametersChanged(parameters: TrackSelectionParameters) {}
        override fun onVideoSizeChanged(videoSize: VideoSize) {}
    }

    /**
     * Only dropped frames, the first rendered frame and video size changes are acted on; the other
     * overrides are empty.
     */
    private val analyticsListener = object : AnalyticsListener {
        override fun onDroppedVideoFrames(
            eventTime: AnalyticsListener.EventTime,
            droppedFrames: Int,
            elapsedMs: Long
        ) {
            // The qualified receiver is needed because the parameter shadows the field. The total
            // grows across batches while each event carries only its own batch: batches of 3 and
            // then 5 emit 3 and 5, and the total becomes 8.
            this@LocalPlaybackService.droppedFrames += droppedFrames

            // Elapsed time is converted from milliseconds to seconds for the event, so 1500 ms
            // becomes 1.5.
            eventEmitter.emit(
                PlayerEvent.DroppedVideoFrames(
                    droppedFrames = droppedFrames,
                    elapsedTime = TimeUnits.millisToSecondsDouble(elapsedMs),
                ),
            )
        }

        override fun onAudioAttributesChanged(
            eventTime: AnalyticsListener.EventTime,
            audioAttributes: AudioAttributes
        ) {
        }

        @Deprecated("Deprecated in Java")
        override fun onAudioDecoderInitialized(
            eventTime: AnalyticsListener.EventTime,
            decoderName: String,
            initializedTimestampMs: Long
        ) {
        }

        override fun onAudioDecoderInitialized(
            eventTime: AnalyticsListener.EventTime,
            decoderName: String,
            initializedTimestampMs: Long,
            initializationDurationMs: Long
        ) {
        }

        @Deprecated("Deprecated in Java")
        override fun onAudioInputFormatChanged(
            eventTime: AnalyticsListener.EventTime,
            format: Format
        ) {
        }

        override fun onAudioInputFormatChanged(
            eventTime: AnalyticsListener.EventTime,
            format: Format,
            decoderReuseEvaluation: DecoderReuseEvaluation?
        ) {
        }

        override fun onAudioPositionAdvancing(
            eventTime: AnalyticsListener.EventTime,
            playoutStartSystemTimeMs: Long
        ) {
        }

        override fun onAudioUnderrun(
            eventTime: AnalyticsListener.EventTime,
            bufferSize: Int,
            bufferSizeMs: Long,
            elapsedSinceLastFeedMs: Long
        ) {
        }

        override fun onDrmKeysLoaded(eventTime: AnalyticsListener.EventTime) {
        }

        override fun onDrmSessionManagerError(
            eventTime: AnalyticsListener.EventTime,
            error: Exception
        ) {
        }

        override fun onDrmKeysRestored(eventTime: AnalyticsListener.EventTime) {
        }

        override fun onDrmKeysRemoved(eventTime: AnalyticsListener.EventTime) {
        }

        override fun onDrmSessionReleased(eventTime: AnalyticsListener.EventTime) {
        }

        override fun onBandwidthEstimate(
            eventTime: AnalyticsListener.EventTime,
            totalLoadTimeMs: Int,
            totalBytesLoaded: Long,
            bitrateEstimate: Long
        ) {
        }

        @Deprecated("Deprecated in Java")
        fun onDecoderDisabled(
            eventTime: AnalyticsListener.EventTime,
            trackType: Int,
            decoderCounters: DecoderCounters
        ) {
        }

        @Deprecated("Deprecated in Java")
        fun onDecoderEnabled(
            eventTime: AnalyticsListener.EventTime,
            trackType: Int,
            decoderCounters: DecoderCounters
        ) {
        }

        @Deprecated("Deprecated in Java")
        fun onDecoderInitialized(
            eventTime: AnalyticsListener.EventTime,
            trackType: Int,
            decoderName: String,
            initializedTimestampMs: Long
        ) {
        }

        @Deprecated("Deprecated in Java")
        fun onDecoderInputFormatChanged(
            eventTime: AnalyticsListener.EventTime,
            trackType: Int,
            format: Format
        ) {
        }

        override fun onDownstreamFormatChanged(
            eventTime: AnalyticsListener.EventTime,
            mediaLoadData: MediaLoadData
        ) {
        }

        @Deprecated("Deprecated in Java")
        override fun onDrmSessionAcquired(eventTime: AnalyticsListener.EventTime) {
        }

        override fun onDrmSessionAcquired(eventTime: AnalyticsListener.EventTime, state: Int) {
        }

        override fun onEvents(player: Player, events: AnalyticsListener.Events) {
        }

        override fun onIsLoadingChanged(eventTime: AnalyticsListener.EventTime, isLoading: Boolean) {
        }

        override fun onIsPlayingChanged(
            eventTime: AnalyticsListener.EventTime,
            isPlaying: Boolean,
        ) {
        }

        override fun onLoadCanceled(
            eventTime: AnalyticsListener.EventTime,
            loadEventInfo: LoadEventInfo,
            mediaLoadData: MediaLoadData
        ) {
        }

        override fun onLoadCompleted(
            eventTime: AnalyticsListener.EventTime,
            loadEventInfo: LoadEventInfo,
            mediaLoadData: MediaLoadData
        ) {
        }

        override fun onLoadError(
            eventTime: AnalyticsListener.EventTime,
            loadEventInfo: LoadEventInfo,
            mediaLoadData: MediaLoadData,
            error: IOException,
            wasCanceled: Boolean
        ) {
        }

        override fun onLoadStarted(
            eventTime: AnalyticsListener.EventTime,
            loadEventInfo: LoadEventInfo,
            mediaLoadData: MediaLoadData
        ) {
        }

        @Deprecated("Deprecated in Java")
        override fun onLoadingChanged(eventTime: AnalyticsListener.EventTime, isLoading: Boolean) {
        }

        override fun onMediaItemTransition(
            eventTime: AnalyticsListener.EventTime,
            mediaItem: MediaItem?,
            reason: Int
        ) {
        }

        override fun onMediaMetadataChanged(
            eventTime: AnalyticsListener.EventTime,
            mediaMetadata: MediaMetadata
        ) {
        }

        override fun onPlaybackStateChanged(eventTime: AnalyticsListener.EventTime, state: Int) {
        }

        override fun onPlaybackSuppressionReasonChanged(
            eventTime: AnalyticsListener.EventTime,
            playbackSuppressionReason: Int
        ) {
        }

        override fun onMaxSeekToPreviousPositionChanged(
            eventTime: AnalyticsListener.EventTime,
            maxSeekToPreviousPositionMs: Long
        ) {
        }

        override fun onMetadata(eventTime: AnalyticsListener.EventTime, metadata: Metadata) {
        }

        override fun onPlayWhenReadyChanged(
            eventTime: AnalyticsListener.EventTime,
            playWhenReady: Boolean,
            reason: Int
        ) {
        }

        override fun onPlaybackParametersChanged(
            eventTime: AnalyticsListener.EventTime,
            playbackParameters: PlaybackParameters
        ) {
        }

        override fun onPlayerError(eventTime: AnalyticsListener.EventTime, error: PlaybackException) {
        }

        override fun onTimelineChanged(eventTime: AnalyticsListener.EventTime, reason: Int) {
        }

        @Deprecated("Deprecated in Java")
        override fun onPlayerStateChanged(
            eventTime: AnalyticsListener.EventTime,
            playWhenReady: Boolean,
            playbackState: Int
        ) {
        }

        override fun onPlayerReleased(eventTime: AnalyticsListener.EventTime) {
        }

        override fun onPlaylistMetadataChanged(
            eventTime: AnalyticsListener.EventTime,
            mediaMetadata: MediaMetadata
        ) {
        }

        @Deprecated("Deprecated in Java")
        override fun onPositionDiscontinuity(
            eventTime: AnalyticsListener.EventTime,
            reason: Int
        ) {
        }

        override fun onPositionDiscontinuity(
            eventTime: AnalyticsListener.EventTime,
            oldPosition: Player.PositionInfo,
            newPosition: Player.PositionInfo,
            reason: Int
        ) {
        }

        override fun onRenderedFirstFrame(
            eventTime: AnalyticsListener.EventTime,
            output: Any,
            renderTimeMs: Long
        ) {
            // Emitted on every callback; the render time and output surface are not passed on.
            eventEmitter.emit(
                PlayerEvent.RenderFirstFrame(),
            )
        }


        override fun onRepeatModeChanged(eventTime: AnalyticsListener.EventTime, repeatMode: Int) {
        }

        override fun onSeekBackIncrementChanged(
            eventTime: AnalyticsListener.EventTime,
            seekBackIncrementMs: Long
        ) {
        }

        override fun onSeekForwardIncrementChanged(
            eventTime: AnalyticsListener.EventTime,
            seekForwardIncrementMs: Long
        ) {
        }

        @Deprecated("Deprecated in Java")
        fun onSeekProcessed(eventTime: AnalyticsListener.EventTime) {
        }

        @Deprecated("Deprecated in Java")
        override fun onSeekStarted(eventTime: AnalyticsListener.EventTime) {
        }

        override fun onShuffleModeChanged(
            eventTime: AnalyticsListener.EventTime,
            shuffleModeEnabled: Boolean
        ) {
        }

        override fun onSkipSilenceEnabledChanged(
            eventTime: AnalyticsListener.EventTime,
            skipSilenceEnabled: Boolean
        ) {
        }

        override fun onSurfaceSizeChanged(
            eventTime: AnalyticsListener.EventTime,
            width: Int,
            height: Int
        ) {
        }

        @Deprecated("Deprecated in Java")
        fun onTracksChanged(
            eventTime: AnalyticsListener.EventTime,
            trackGroups: TrackGroupArray,
            trackSelections: TrackSelectionArray
        ) {
        }

        override fun onTracksChanged(
            eventTime: AnalyticsListener.EventTime,
            tracksInfo: Tracks
        ) {
        }

        override fun onUpstreamDiscarded(
            eventTime: AnalyticsListener.EventTime,
            mediaLoadData: MediaLoadData
        ) {
        }

        override fun onVideoFrameProcessingOffset(
            eventTime: AnalyticsListener.EventTime,
            totalProcessingOffsetUs: Long,
            frameCount: Int
        ) {
        }

        @Deprecated("Deprecated in Java")
        override fun onVideoSizeChanged(
            eventTime: AnalyticsListener.EventTime,
            width: Int,
            height: Int,
            unappliedRotationDegrees: Int,
            pixelWidthHeightRatio: Float
        ) {
        }

        override fun onVideoSizeChanged(
            eventTime: AnalyticsListener.EventTime,
            videoSize: VideoSize
        ) {
            // Computes width times pixel ratio over height. For 1440x1080 with a pixel ratio of
            // 4/3, that is 1440 * 1.3333 / 1080 = 1.7778. A height of 0 yields 1 instead of
            // dividing by zero.
            val pixelWidthHeightRatio =
                when (videoSize.height) {
                    0 -> 1f
                    else -> videoSize.width * videoSize.pixelWidthHeightRatio / videoSize.height
                }
            // The event receives the raw width and height, plus the computed ratio as its third
            // positional argument.
            eventEmitter.emit(
                PlayerEvent.VideoSizeChanged(
                    width = videoSize.width,
                    height = videoSize.height,
                    pixelWidthHeightRatio,
                ),
            )
        }

        override fun onVolumeChanged(eventTime: AnalyticsListener.EventTime, volume: Float) {

        }

        override fun onAudioCodecError(
            eventTime: AnalyticsListener.EventTime,
            audioCodecError: Exception
        ) {
        }

        override fun onAudioDecoderReleased(
            eventTime: AnalyticsListener.EventTime,
            decoderName: String
        ) {
        }

        override fun onAudioDisabled(
            eventTime: AnalyticsListener.EventTime,
            decoderCounters: DecoderCounters
        ) {
        }

        override fun onAudioEnabled(
            eventTime: AnalyticsListener.EventTime,
            decoderCounters: DecoderCounters
        ) {
        }

        override fun onAudioSessionIdChanged(
            eventTime: AnalyticsListener.EventTime,
            audioSessionId: Int
        ) {
        }

        override fun onAudioSinkError(eventTime: AnalyticsListener.EventTime, audioSinkError: Exception) {
        }

        override fun onAvailableCommandsChanged(
            eventTime: AnalyticsListener.EventTime,
            availableCommands: Player.Commands
        ) {
        }

        override fun onVideoCodecError(eventTime: AnalyticsListener.EventTime, videoCodecError: Exception) {
        }

        @Deprecated("Deprecated in Java")
        override fun onVideoDecoderInitialized(
            eventTime: AnalyticsListener.EventTime,
            decoderName: String,
            initializedTimestampMs: Long
        ) {
        }

        override fun onVideoDecoderInitialized(
            eventTime: AnalyticsListener.EventTime,
            decoderName: String,
            initializedTimestampMs: Long,
            initializationDurationMs: Long
        ) {
        }

        @Deprecated("Deprecated in Java")
        override fun onVideoInputFormatChanged(
            eventTime: AnalyticsListener.EventTime,
            format: Format
        ) {
        }

        override fun onVideoInputFormatChanged(
            eventTime: AnalyticsListener.EventTime,
            format: Format,
            decoderReuseEvaluation: DecoderReuseEvaluation?
        ) {
        }

        override fun onVideoDecoderReleased(
            eventTime: AnalyticsListener.EventTime,
            decoderName: String
        ) {
        }

        override fun onVideoDisabled(
            eventTime: AnalyticsListener.EventTime,
            decoderCounters: DecoderCounters
        ) {
        }

        override fun onVideoEnabled(
            eventTime: AnalyticsListener.EventTime,
            decoderCounters: DecoderCounters
        ) {
        }
    }

    /**
     * Each registration made here has a matching removal in dispose.
     */
    init {
        // Registered by function reference; dispose removes it using the same reference.
        eventEmitter.on(PlayerEvent.DvrWindowExceeded::class, ::onDvrWindowExceeded)
        resetPlaybackFlags()
        exoPlayer.addEventListener2(playerListener)
        exoPlayer.addAnalyticsListener(analyticsListener)

        // For every new source, re-evaluate the live edge seek whenever its window information changes
        var windowJob: Job? = null
        // Runs for each emitted active source id. Each emission cancels the previous per-source
        // job, clears liveSeekPending so the new source may seek once, and launches a collector on
        // that source's window information.
        scope.launch {
            store.playerStore.activeSourceId.flow.collect { sourceId ->
                windowJob?.cancel()
                liveSeekPending = false
                windowJob = scope.launch {
                    val sourceStore = store[SourceStore::class, sourceId]
                    // Each window information update calls seekToLiveEdge again, passing true only
                    // while playback is Initial or Paused; the liveSeekPending guard inside it
                    // stops repeats.
                    sourceStore.windowInformation.flow.collect {
                        seekToLiveEdge(
                            playbackState == PlaybackState2.Initial ||
                                playbackState == PlaybackState2.Paused,
                        )
                    }
                }
            }
        }
    }

    /**
     * Returns the dropped-frame total accumulated since the last resetPlaybackFlags.
     */
    override fun getVideoQualityIndex(): Int
        = droppedFrames
    /**
     * Returns the stored speed, which can differ from the player's actual speed while a setVolume
     * override is active.
     */
    override fun getPlaybackSpeed(): Float
        = playbackSpeedValue

    /**
     * Cancelling the scope stops both window collectors; disposed is set last and turns later
     * error and DVR callbacks into no-ops.
     */
    override fun dispose() {
        scope.cancel()

        eventEmitter.off(::onDvrWindowExceeded)
        exoPlayer.removeEventListener2(playerListener)
        exoPlayer.removeAnalyticsListener(analyticsListener)

        disposed = true
    }

    override fun isLive(): Boolean {
        // Live means the active source's current window information is a LiveWindowInformation. A
        // missing source store or null window information counts as not live.
        return store.find(SourceStore::class, currentSourceId)?.windowInformation?.value is LiveWindowInformation
    }

    /**
     * Picks the last source when the replay mode is LastSource and the first one otherwise, then
     * dispatches an internal seek to 0.0 on it. first() and last() throw on an empty list, so at
     * least one source must exist.
     */
    override fun reset() {
        val sourceToSeek =
            if (configService.playerConfig.replayMode == ReplayMode.LastSource) {
                sourceProvider.sources.last()
            } else {
                sourceProvider.sources.first()
            }
        dispatchSeek(sourceToSeek, 0.0, userInitiated = false)

        LiveEdgeInfo.play(store, eventEmitter)
    }

    override fun pause() {
        exoPlayer.playWhenReady = false
    }

    /**
     * For live sources, attempts the one-time live-edge seek before starting playback. Passing
     * false skips the live early exit in seekToLiveEdge, but nothing happens if the guard is
     * already set for this source.
     */
    override fun play() {
        if (isLive()) {
            seekToLiveEdge(false)
        }

        exoPlayer.playWhenReady = true

        // If the DVR window was exceeded while playback was not active, starting playback
        // time-shifts back to 0.0 through seekToTime, which also clears the flag.
        if (dvrExceeded) {
            resetTimeShift()
        }
    }

    override fun seek(time: Double) {
        // Seeks issued after playback has finished are treated as internal
        val userInitiated = playbackState != PlaybackState2.Finished
        // timeShiftTo ignores the request for live sources; for on-demand sources it dispatches a
        // seek on the current source.
        timeShiftTo(time, userInitiated)
    }

    /**
     * Zero and negative speeds are ignored with no state change. A positive speed is always stored
     * but only applied when no override is set. For example, with an override of 2.0,
     * setPlaybackSpeed(1.5) stores 1.5 and leaves the player at 2.0. Pitch is copied from the
     * current parameters.
     */
    override fun setPlaybackSpeed(speed: Float) {
        if (speed <= 0f) {
            return
        }

        playbackSpeedValue = speed
        if (requestedSpeed != 0f) {
            return
        }

        exoPlayer.setPlaybackParameters(
            PlaybackParameters(speed, exoPlayer.playbackParameters.pitch),
        )
    }

    override fun timeShift(deltaSeconds: Double) {
        // Forwards the delta to seekToTime as a user-initiated time update, which also clears
        // dvrExceeded.
        seekToTime(deltaSeconds, true)
    }

    override fun seekSource(to: PlayerSource, time: Double) {
        // Seeks issued after playback has finished are treated as internal
        val userInitiated = playbackState != PlaybackState2.Finished
        dispatchSeek(to, time, userInitiated)
    }

    override fun timeShiftTo(time: Double, userInitiated: Boolean) {
        // Live sources return here without a seek; live positioning goes through seekToTime
        // instead.
        if (isLive()) {
            return
        }
        dispatchSeek(sourceProvider.currentSource, time, userInitiated)
    }

    override fun seekToTime(time: Double, userInitiated: Boolean) {
        // Passes the time to the time-shift listener, then clears dvrExceeded so a later play()
        // does not reset the time shift again.
        timeShiftService.notifyTimeUpdate(time, userInitiated)
        dvrExceeded = false
    }

    override fun setVolume(volume: Float) {
        // Negative values are ignored. The value is stored in requestedSpeed: 0 re-applies
        // playbackSpeedValue, and a positive value such as 0.5 is applied as the player's speed,
        // with pitch unchanged in both cases.
        if (volume < 0f) {
            return
        }
        requestedSpeed = volume
        if (volume == 0f) {
            // No override set, fall back to the configured playback speed
            exoPlayer.setPlaybackParameters(
                PlaybackParameters(getPlaybackSpeed(), exoPlayer.playbackParameters.pitch),
            )
        } else {
            exoPlayer.setPlaybackParameters(
                PlaybackParameters(requestedSpeed, exoPlayer.playbackParameters.pitch),
            )
        }
    }

    override fun seekWithMode(mode: SeekMode?) {
        // A null mode falls back to Exact. The when covers the four SeekMode values, and the
        // chosen parameters apply to later seeks on the player.
        val seekMode = mode ?: SeekMode.Exact
        val exoSeekMode = when (seekMode) {
            SeekMode.Exact -> SeekParameters.EXACT
            SeekMode.NextSync -> SeekParameters.NEXT_SYNC
            SeekMode.ClosestSync -> SeekParameters.CLOSEST_SYNC
            SeekMode.PreviousSync -> SeekParameters.PREVIOUS_SYNC
        }
        exoPlayer.setSeekParameters(exoSeekMode)
    }

    /**
     * Called once from init, before the listeners are attached.
     */
    private fun resetPlaybackFlags() {
        droppedFrames = 0
        dvrExceeded = false
        liveSeekPending = false
    }

    /**
     * Clears the flag first, then shifts by 0.0 via timeShift and seekToTime, which notifies the
     * listener as user-initiated.
     */
    private fun resetTimeShift() {
        dvrExceeded = false
        timeShift(0.0)
    }

    /**
     * Always records the exceeded state. While playback is active it resets the time shift
     * immediately; otherwise the reset waits for the next play().
     */
    private fun onDvrWindowExceeded(dvrWindowExceeded: PlayerEvent.DvrWindowExceeded) {
        if (disposed) return

        dvrExceeded = true
        if (PlaybackStateKt.isActive(playbackState)) {
            resetTimeShift()
        }
    }

    /**
     * Applies the next source's configured start offset. It returns true when it has handled the
     * initial position, and false when there is no offset, so the caller falls back to the live
     * edge. The reference point defaults to End for live sources and Start for on-demand.
     */
    private fun applyStartOffset(): Boolean {
        val source = sourceProvider.nextSource
        val options = source?.config?.options ?: return false
        val startOffset = options.startOffset ?: return false
        val referencePoint = options.startOffsetTimelineReference
            ?: if (isLive()) TimelineReferencePoint.End else TimelineReferencePoint.Start

        val offset = startOffset.toDouble()

        when (referencePoint) {
            TimelineReferencePoint.Start -> {
                // Start-relative offsets are clamped to at least 0.
                val time = maxOf(offset, 0.0)
                // For live sources, the target is maxTimeShift plus the offset, capped at 0. For
                // example, with a maxTimeShift of -120 and an offset of 30 this is min(-90, 0) =
                // -90, and with an offset of 200 it is min(80, 0) = 0.
                if (isLive()) {
                    seekToTime(
                        min(timeService.maxTimeShift + time, 0.0),
                        userInitiated = false,
                    )
                } else {
                    // An on-demand offset of 0, including a negative one clamped to 0, returns
                    // false so the default start is kept. Larger offsets are capped at the
                    // duration, so 500 on a 300-second source seeks to 300.
                    if (time <= 0.0) return false
                    timeShiftTo(min(time, timeService.duration), userInitiated = false)
                }
            }
            TimelineReferencePoint.End -> {
                // End-relative offsets are clamped to at most 0. Live sources use the value
                // directly, while on-demand sources seek to duration plus offset. For example, -20
                // on a 300-second source gives 280, and -500 gives -200, which dispatchSeek raises
                // to 0.
                val time = min(offset, 0.0)
                if (isLive()) {
                    seekToTime(time, userInitiated = false)
                } else {
                    timeShiftTo(timeService.duration + time, userInitiated = false)
                }
            }
        }

        return true
    }

    /**
     * Performs the one-time initial positioning for the active source. It returns without seeking
     * when force is true and the source is live, or when the guard is already set.
     */
    private fun seekToLiveEdge(force: Boolean) {
        if (force && isLive()) {
            return
        }

        if (liveSeekPending) {
            // live seek was already triggered, exit
            return
        }
        val sourceStore = store[SourceStore::class, currentSourceId]
        val windowInformation = sourceStore.windowInformation.value ?: return
        // Set before the playhead-mode and start-offset checks, so this path seeks at most once
        // until the flag is cleared, even when those checks return early. It is set
        // only after window information exists, so a source with no window yet can try again on
        // its next window change.
        liveSeekPending = true
        // Seeks only while the playhead mode is still SeekEvent.Initial.
        if (store.playerStore.playheadMode.value != SeekEvent.Initial) {
            // if seek event has already been triggered, do not seek
            return
        }

        // A configured start offset takes precedence over the live edge.
        if (applyStartOffset()) {
            return
        }

        // Non-live windows stop here, so on-demand sources without a start offset keep their
        // default position.
        val liveWindowInformation = windowInformation as? LiveWindowInformation ?: return
        // Both window values are treated as milliseconds by the conversion below. Their difference
        // is converted to seconds and capped at 0: a start of 10000 and a suggested edge of 40000
        // give -30000 ms, so -30.0 s, while a start past the edge gives 0.0.
        val toTimeInSeconds = liveWindowInformation.startPositionInWindow - liveWindowInformation.suggestedLiveEdgeInWindow
        val liveDelaySeconds = TimeUnits.millisToSecondsDouble(toTimeInSeconds)
        val clampedLiveDelay = minOf(liveDelaySeconds, 0.0)
        seekToTime(clampedLiveDelay, userInitiated = false)
    }

    /**
     * Does not seek the player directly; instead it records a Seek playhead mode in the store,
     * from the current source and playback time to the target source. A negative target time
     * becomes 0.0, and the origin is Public for user-initiated seeks and Internal otherwise.
     */
    private fun dispatchSeek(to: PlayerSource, time: Double, userInitiated: Boolean) {
        store.dispatch(
            PlayerAction.SetPlayheadMode(
                SeekEvent.Seek(
                    from = PlayheadPosition(currentSourceId, store.playerStore.playbackTime.value),
                    to = PlayheadPosition(to.id, time.coerceAtLeast(0.0)),
                    origin = if (userInitiated) SeekOrigin.Public else SeekOrigin.Internal,
                ),
            ),
        )
    }
}
