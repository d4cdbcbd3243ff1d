package com.bitmovin.player.source2

import com.bitmovin.player.buffer.ReadinessAwaiter
import com.bitmovin.player.buffer2.Player2
import com.bitmovin.player.buffer2.TimelineUtils
import com.bitmovin.player.core2.MainScopeProvider
import com.bitmovin.player.source.SourceLifecycleListener
import com.bitmovin.player.source3.SourceAction
import com.bitmovin.player.source3.SourceStore2
import com.bitmovin.player.track.TrackSelectionListener
import com.bitmovin.player.track.TrackSelectionTranslator
import da.d0_2
import da.j0_2
import da.l0_2
import da.n1_2
import da.o1_2
import da.u0_2
import da.w0_2
import da.x0_2
import gb.r_2
import gb.s0_2
import gb.u_2
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Observes and listens to playback events caused by the playback of a given media source,
 * both through the media source callbacks and through the player's event listener.
 */
internal class MediaSourceStateAggregator(
    private val sourceId: String,
    scopeProvider: MainScopeProvider,
    private val store: SourceStore2,
    private val exoPlayer: Player2,
    private val sourceStateListener: SourceLifecycleListener,
    private val mediaTrackTranslator: TrackSelectionListener,
    private val bufferUpdateService: ReadinessAwaiter,
    private val trackSelectionTranslator: TrackSelectionTranslator,
) : MediaSourceListener {

    /**
     * Everything launched here is dropped once dispose() cancels this scope.
     */
    private val scope = scopeProvider.createMainScope(tag = "MediaSourceStateAggregator")

    private var subtitleFormats: List<d0_2> = emptyList()
    private var timelineReady: Boolean = false
    private var released: Boolean = false
    private var notified: Boolean = false

    /**
     * The listener is removed before the scope is cancelled, so no later player callback can
     * launch into a cancelled scope.
     */
    override fun dispose() {
        exoPlayer.removeEventListener2(eventListener)
        scope.cancel()
    }

    override fun onPeriodsReady() {
        scope.launch {
            bufferUpdateService.awaitReady()
        }
    }

    override fun onSourceReleased(mediaSource: u_2) {
        // Setting notified stops any track update already queued from dispatching
        // SetActivePeriodId after the release.
        notified = true
        // released is never reset, so once this source is released it never reports prepared or
        // handles period callbacks again.
        released = true
        timelineReady = false
        scope.launch { sourceStateListener.onReleased() }
    }

    override fun onSourcePrepared(mediaSource: u_2) {
        scope.launch {
            sourceStateListener.onUpdate()
        }
    }

    /**
     * Readiness is not tracked here; it comes from the player's onTimelineChanged in
     * eventListener.
     */
    override fun onTimelineChanged2(mediaSource: u_2, timeline: n1_2) {}

    override fun onPeriodPrepared(initialPeriodUid: Any, mediaPeriod: r_2) {
        if (released) {
            return
        }

        scope.launch {
            // subtitleFormats is read when the coroutine runs, so it holds the latest value set by
            // onWindowsChanged, not the value at callback time.
            val trackGroups = SourceUtils.withSubtitleFormats(mediaPeriod.trackGroups, subtitleFormats)
            updateTracks(initialPeriodUid, trackGroups, exoPlayer.getTimeline())
        }
    }

    override fun onWindowsChanged(subtitleFormats: List<d0_2>) {
        this.subtitleFormats = subtitleFormats
    }

    private fun updateTracks(periodUid: Any, trackGroups: s0_2, timeline: n1_2) {
        val window = TimelineUtils.getWindowOrThrow(timeline, sourceId)
        // If the period is not found in this source's window, nothing is reported and no active
        // period is set.
        val periodId = SourceUtils.findSource(timeline, periodUid, window) ?: return

        mediaTrackTranslator.onTracksSelected(periodId, trackGroups, timeline)
        // Only the first period whose tracks are updated becomes the active period.
        if (!notified) {
            notified = true
            store.dispatch(SourceAction.SetActivePeriodId(sourceId, periodId.uid))
        }
    }

    override fun onTracksSelected(periodUid: Any, exoTrackSelections: Array<bc.i_2?>) {
        scope.launch {
            // Returns without translating when no stored source key matches this period uid.
            val availableIds = store.state().sources().value.keys
            val periodId = availableIds
                .find { it.matchesType(MediaSourceKey.fromUid(periodUid)) }
                ?: return@launch
            trackSelectionTranslator.onTracksSelected(exoTrackSelections, periodId)
        }
    }

    private val eventListener = object : x0_2.e_2 {
        override fun onMediaMetadataChanged(mediaMetadata: l0_2) {}
        override fun onIsLoadingChanged(isLoading: Boolean) {}
        override fun onAvailableCommandsChanged(availableCommands: x0_2.b_2) {}
        override fun onSurfaceSizeChanged(width: Int, height: Int) {}
        @Deprecated("Deprecated in Java")
        override fun onLoadingChanged(isLoading: Boolean) {}
        override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {}
        override fun onMediaItemTransition(mediaItem: j0_2, reason: Int) {}
        override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) {}
        override fun onDeviceVolumeChanged(deviceVolume: Int, muted: Boolean) {}
        override fun onDeviceInfoChanged(deviceInfo: da.m_2) {}
        override fun onTimelineChanged(timeline: n1_2, reason: Int) {
            // onPrepared is reported at most once, and never after the source is released.
            if (timelineReady || released) return
            val failsafeWindow: n1_2.d_2 =
                TimelineUtils.findWindow(timeline, sourceId) ?: return
            // When the window's q flag is set, readiness waits for a later timeline change.
            timelineReady = failsafeWindow.q.not()
            if (timelineReady) {
                scope.launch { sourceStateListener.onPrepared() }
            }
        }

        override fun onRepeatModeChanged(repeatMode: Int) {}
        override fun onSeekForwardIncrementChanged(seekForwardIncrementMs: Long) {}
        override fun onEvents(player: x0_2, events: x0_2.d_2) {}
        override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {}
        override fun onPlaylistMetadataChanged(playlistMetadata: l0_2) {}
        override fun onIsPlayingChanged(isPlaying: Boolean) {}
        @Deprecated("Deprecated in Java")
        override fun onTracksChanged(trackGroups: s0_2, trackSelections: bc.m_2) {}
        override fun onTrackSelectionParametersChanged(parameters: bc.o_2) {}
        override fun onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs: Long) {}
        override fun onPlaybackParametersChanged(playbackParameters: w0_2) {}
        override fun onSeekBackIncrementChanged(seekBackIncrementMs: Long) {}
        override fun onTracksInfoChanged(tracksInfo: o1_2) {}
        override fun onCues(cues: List<rb.a_2>) {}
        override fun onMetadata(metadata: wa.a_2) {}
        @Deprecated("Deprecated in Java")
        override fun onSeekProcessed() {}
        override fun onVideoSizeChanged(videoSize: gc.o_2) {}
        override fun onPlaybackStateChanged(playbackState: Int) {}
        override fun onAudioSessionIdChanged(audioSessionId: Int) {}
        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {}
        override fun onPlayerErrorChanged(error: u0_2?) {}
        override fun onRenderedFirstFrame() {}
        override fun onVolumeChanged(volume: Float) {}
        @Deprecated("Deprecated in Java")
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {}
        override fun onPlayerError(error: u0_2) {}
        @Deprecated("Deprecated in Java")
        override fun onPositionDiscontinuity(reason: Int) {}
        override fun onPositionDiscontinuity(oldPosition: x0_2.f_2, newPosition: x0_2.f_2, reason: Int) {}
        override fun onAudioAttributesChanged(audioAttributes: fa.d_2) {}
    }

    /**
     * This block runs after eventListener is initialized; placed above that property, it would
     * register a null listener.
     */
    init {
        exoPlayer.addEventListener2(eventListener)
    }
}
