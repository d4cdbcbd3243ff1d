/*
 * Tracks the lifecycle and tracks of one source, identified by sourceId, by combining media source
 * callbacks with a player listener registered at construction. Most callbacks launch their work on
 * a main scope from the provider, forwarding to the lifecycle listener, the two track translators,
 * the readiness awaiter and the store. Three flags are shared across these paths: released stops
 * further period and timeline handling, notified lets the active period reach the store at most
 * once, and timelineReady lets onPrepared fire at most once. dispose must be called to unregister
 * the listener and cancel pending coroutines.
 */
package com.bitmovin.player.source2

import com.bitmovin.player.buffer.ReadinessAwaiter
import com.bitmovin.player.buffer2.Player2
import com.bitmovin.player.buffer2.TimelineUtils
import com.bitmovin.player.core2.MainScopeProvider
import com.bitmovin.player.source.SourceLifecycleListener
import com.bitmovin.player.source3.SourceAction
import com.bitmovin.player.source3.SourceStore2
import com.bitmovin.player.track.TrackSelectionListener
import com.bitmovin.player.track.MediaTrackTranslator
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import com.google.android.exoplayer2.DeviceInfo
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.video.VideoSize
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.source.MediaPeriod
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.ExoTrackSelection
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters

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
    private val trackSelectionTranslator: MediaTrackTranslator,
) : MediaSourceListener {

    /**
     * Coroutines launched here are cancelled together by dispose, so work queued before disposal
     * may never run.
     */
    private val scope = scopeProvider.createMainScope(name = "MediaSourceStateAggregator")

    /**
     * Stays empty until onWindowsChanged, and while empty, period track groups are passed on
     * unchanged.
     */
    private var subtitleFormats: List<Format> = emptyList()
    private var timelineReady: Boolean = false
    /**
     * Set on release and never cleared, so it permanently blocks period track updates and timeline
     * readiness.
     */
    private var released: Boolean = false
    /**
     * True once the active period id has been dispatched, or once released so that no dispatch
     * follows.
     */
    private var notified: Boolean = false

    override fun dispose() {
        exoPlayer.removeEventListener2(eventListener)
        scope.cancel()
    }

    override fun onPeriodsReady() {
        scope.launch {
            bufferUpdateService.awaitReady()
        }
    }

    /**
     * onPeriodPrepared checks released only before launching, so an update already queued may
     * still run; setting notified as well keeps it from dispatching the active period afterwards.
     */
    override fun onSourceReleased(mediaSource: MediaSource) {
        notified = true
        released = true
        timelineReady = false
        scope.launch { sourceStateListener.onReleased() }
    }

    override fun onSourcePrepared(mediaSource: MediaSource) {
        scope.launch {
            sourceStateListener.onUpdate()
        }
    }

    override fun onTimelineChanged(mediaSource: MediaSource, timeline: Timeline) {}

    override fun onPeriodPrepared(initialPeriodUid: Any, mediaPeriod: MediaPeriod) {
        if (released) {
            return
        }

        scope.launch {
            // subtitleFormats is read when the coroutine runs, so an onWindowsChanged that lands
            // before then is included.
            val trackGroups = SourceUtils.withSubtitleFormats(mediaPeriod.trackGroups, subtitleFormats)
            updateTracks(initialPeriodUid, trackGroups, exoPlayer.getTimeline())
        }
    }

    override fun onWindowsChanged(subtitleFormats: List<Format>) {
        this.subtitleFormats = subtitleFormats
    }

    private fun updateTracks(periodUid: Any, trackGroups: TrackGroupArray, timeline: Timeline) {
        val window = TimelineUtils.getWindowOrThrow(timeline, sourceId)
        // If findSource yields null, neither the track listener nor the store hears of this
        // period.
        val periodId = SourceUtils.findSource(timeline, periodUid, window) ?: return

        mediaTrackTranslator.onTracksSelected(periodId, trackGroups, timeline)
        // Only the first period that gets here becomes the active period in the store; later
        // periods only refresh tracks.
        if (!notified) {
            notified = true
            store.dispatch(SourceAction.SetActivePeriodId(sourceId, periodId.uid))
        }
    }

    override fun onTracksSelected(periodUid: Any, exoTrackSelections: Array<ExoTrackSelection?>) {
        scope.launch {
            // The keys of the available audio and video quality maps are merged into one set, and
            // each key's uid is compared with the key built from periodUid. A Pair uid is wrapped
            // as Playlist and anything else as Source, so keys of different kinds never match even
            // when the raw uids are equal. With no match the selection is dropped.
            val availableIds = store.sourceStore.availableAudio.value.keys + store.sourceStore.availableVideoQualities.value.keys
            val periodId = availableIds
                .find { it.uid == MediaSourceKey.fromUid(periodUid) }
                ?: return@launch
            trackSelectionTranslator.onTracksSelected(exoTrackSelections, periodId)
        }
    }

    /**
     * Only onTimelineChanged acts; every other callback is an empty override.
     */
    private val eventListener = object : Player.Listener {
        override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {}
        override fun onIsLoadingChanged(isLoading: Boolean) {}
        override fun onAvailableCommandsChanged(availableCommands: Player.Commands) {}
        override fun onSurfaceSizeChanged(width: Int, height: Int) {}
        @Deprecated("Deprecated in Java")
        override fun onLoadingChanged(isLoading: Boolean) {}
        override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {}
        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {}
        override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) {}
        override fun onDeviceVolumeChanged(deviceVolume: Int, muted: Boolean) {}
        override fun onDeviceInfoChanged(deviceInfo: DeviceInfo) {}
        override fun onTimelineChanged(timeline: Timeline, reason: Int) {
            // Ignored once ready or released; until then each timeline change is checked again, so
            // a source whose window is missing or still a placeholder is retried on the next
            // change.
            if (timelineReady || released) return
            val failsafeWindow: Timeline.Window =
                TimelineUtils.findWindow(timeline, sourceId) ?: return
            // A placeholder window means the real timeline is not known yet, so prepared is
            // reported only for a real window.
            timelineReady = failsafeWindow.isPlaceholder.not()
            if (timelineReady) {
                scope.launch { sourceStateListener.onPrepared() }
            }
        }

        override fun onRepeatModeChanged(repeatMode: Int) {}
        override fun onSeekForwardIncrementChanged(seekForwardIncrementMs: Long) {}
        override fun onEvents(player: Player, events: Player.Events) {}
        override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {}
        override fun onPlaylistMetadataChanged(playlistMetadata: MediaMetadata) {}
        override fun onIsPlayingChanged(isPlaying: Boolean) {}
        @Deprecated("Deprecated in Java")
        override fun onTracksChanged(tracks: Tracks) {}
        override fun onTrackSelectionParametersChanged(parameters: TrackSelectionParameters) {}
        override fun onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs: Long) {}
        override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {}
        override fun onSeekBackIncrementChanged(seekBackIncrementMs: Long) {}
        override fun onCues(cues: List<Cue>) {}
        override fun onMetadata(metadata: Metadata) {}
        override fun onVideoSizeChanged(videoSize: VideoSize) {}
        override fun onPlaybackStateChanged(playbackState: Int) {}
        override fun onAudioSessionIdChanged(audioSessionId: Int) {}
        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {}
        override fun onPlayerErrorChanged(error: PlaybackException?) {}
        override fun onRenderedFirstFrame() {}
        override fun onVolumeChanged(volume: Float) {}
        @Deprecated("Deprecated in Java")
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {}
        override fun onPlayerError(error: PlaybackException) {}
        @Deprecated("Deprecated in Java")
        override fun onPositionDiscontinuity(reason: Int) {}
        override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {}
        override fun onAudioAttributesChanged(audioAttributes: AudioAttributes) {}
    }

    init {
        // This runs after eventListener is initialized above; if the init block were placed before
        // that property, a null listener would be added.
        exoPlayer.addEventListener2(eventListener)
    }
}
