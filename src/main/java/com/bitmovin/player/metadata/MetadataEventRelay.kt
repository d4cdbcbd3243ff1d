/*
 * Relays decoded ExoPlayer metadata as source-level "parsed" events and later as player-level
 * metadata events. When metadata is decoded, onMetadataDecoded finds the source that owns the
 * timeline window at groupIndex, turns the decode time into a source-relative time from that
 * source's window information, caches it keyed by the Metadata, and emits a parsed event on the
 * source's emitter. When the same metadata later reaches onMetadata, the cached time is reused,
 * falling back to the current playback time, and a metadata event goes to the player emitter. Each
 * emission is launched on a main-thread scope that dispose cancels.
 */
package com.bitmovin.player.metadata

import com.bitmovin.player.buffer2.MediaItemUtils
import com.bitmovin.player.buffer2.Player2
import com.bitmovin.player.core2.MainScopeProvider
import com.bitmovin.player.events.PlayerEventEmitter
import com.bitmovin.player.metadata2.MetadataDecodedCallback
import com.bitmovin.player.metadata2.MetadataEventsKt.toMetadataEvent
import com.bitmovin.player.metadata2.MetadataEventsKt.toMetadataParsedEvent
import com.bitmovin.player.source.Disposable
import com.bitmovin.player.source.PlayerSource
import com.bitmovin.player.source.SourceProvider
import com.bitmovin.player.source3.PlaybackStore
import com.bitmovin.player.source3.SourceStore
import com.bitmovin.player.time.TimeService
import com.bitmovin.player.time.WindowInformationKt.isVodWindow
import com.bitmovin.player.time.WindowInformationKt.shiftSecondsForSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import com.google.android.exoplayer2.DeviceInfo
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters
import com.google.android.exoplayer2.video.VideoSize

internal class MetadataEventRelay(
    scopeProvider: MainScopeProvider,
    private val store: PlaybackStore,
    private val sourceProvider: SourceProvider,
    private val eventEmitter: PlayerEventEmitter,
    private val exoPlayer: Player2,
    private val timeService: TimeService
) : MetadataDecodedCallback, Player.Listener, Disposable {
    /**
     * All emissions are launched here, so they run after the callback returns; cancelling this
     * scope drops emissions that have not started yet.
     */
    private val scope: CoroutineScope = scopeProvider.createMainScope()
    /**
     * Filled by onMetadataDecoded and read by onMetadata; entries are only removed by clearCache,
     * so the map grows until that is called. Lookups use Metadata equality, so re-decoding equal
     * metadata overwrites the earlier time.
     */
    private val metadataTimes: MutableMap<Metadata, Double> = mutableMapOf()

    /**
     * Drops every cached decode time; metadata arriving afterwards falls back to the current
     * playback time.
     */
    fun clearCache() {
        this.metadataTimes.clear()
    }

    /**
     * Only the scope is cancelled; the time cache is left as it is.
     */
    override fun dispose() {
        this.scope.cancel()
    }

    /**
     * Second stage for metadata: emits the player-level event using the time cached when this
     * metadata was decoded.
     */
    override fun onMetadata(exoMetadata: Metadata) {
        // Empty metadata produces no event and does not consult the cache.
        if (exoMetadata.length() == 0) {
            return
        }

        val metadataEvent = toMetadataEvent(exoMetadata, this.getMetadataTime(exoMetadata))

        // The converter may yield no event for this metadata, in which case nothing is emitted.
        if (metadataEvent == null) {
            return
        }

        this.scope.launch {
            this@MetadataEventRelay.eventEmitter.emit(metadataEvent)
        }
    }

    // Prefers the time resolved when the metadata was decoded over the current playback time
    private fun getMetadataTime(metadata: Metadata): Double {
        return metadataTimes[metadata] ?: timeService.getCurrentTime()
    }

    /**
     * Returns null when the source has no window information yet, so callers keep the raw time.
     * VOD windows keep the time unchanged; any other window has it shifted according to the window
     * and the source's configured type.
     */
    private fun resolveTime(time: Double, source: PlayerSource): Double? {
        val windowInformation = store.get(SourceStore::class, source.id).windowInformation.value ?: return null
        return if (isVodWindow(windowInformation)) {
            time
        } else {
            shiftSecondsForSource(windowInformation, time, source.config.type)
        }
    }

    /**
     * First stage for metadata: resolves its time, caches it for onMetadata and emits a parsed
     * event on the owning source.
     */
    override fun onMetadataDecoded(metadata: Metadata, time: Double, groupIndex: Int?) {
        // Without a group index the owning window cannot be found, so such metadata is neither
        // cached nor emitted.
        if (metadata.length() == 0 || groupIndex == null
        ) {
            return
        }

        // groupIndex is used directly as a window index into the player's current timeline.
        val window = this.exoPlayer.timeline.getWindow(groupIndex, Timeline.Window())
        // The window's media item carries the source id that selects the source, and with it its
        // window information and emitter.
        val source = sourceProvider.getSourceById(MediaItemUtils.getSourceId(window.mediaItem))

        // With no window information the raw decode time is used as is.
        val resolvedTime = resolveTime(time, source) ?: time

        // Cached before the conversion check, so onMetadata still gets this time even when no
        // parsed event is produced.
        this.metadataTimes[metadata] = resolvedTime

        val metadataParsedEvent = toMetadataParsedEvent(metadata, resolvedTime) ?: return

        // Parsed events go to the source's own emitter, unlike onMetadata, which uses the player
        // emitter.
        this.scope.launch {
            source.eventEmitter.emit(metadataParsedEvent)
        }
    }

    /**
     * This and every remaining listener override is empty; of the Player.Listener callbacks, the
     * relay acts only on onMetadata.
     */
    override fun onPlaybackStateChanged(state: Int) {
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
    }

    override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) {
    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
    }

    override fun onRenderedFirstFrame() {
    }

    override fun onSurfaceSizeChanged(width: Int, height: Int) {
    }

    @Deprecated("Deprecated in Java")
    override fun onLoadingChanged(isLoading: Boolean) {
    }

    override fun onIsLoadingChanged(isLoading: Boolean) {
    }

    override fun onAvailableCommandsChanged(availableCommands: Player.Commands) {
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
    }

    @Deprecated("Deprecated in Java")
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
    }

    override fun onPlayerError(error: PlaybackException) {
    }

    override fun onPlayerErrorChanged(error: PlaybackException?) {
    }

    override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
    }

    @Deprecated("Deprecated in Java")
    override fun onPositionDiscontinuity(reason: Int) {
    }

    @Deprecated("Deprecated in Java")

    override fun onVolumeChanged(volume: Float) {
    }

    @Deprecated("Deprecated in Java")

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
    }

    override fun onAudioSessionIdChanged(audioSessionId: Int) {
    }

    override fun onCues(cues: List<Cue>) {
    }

    override fun onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs: Long) {
    }

    override fun onDeviceInfoChanged(deviceInfo: DeviceInfo) {
    }

    override fun onDeviceVolumeChanged(volume: Int, muted: Boolean) {
    }

    override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {
    }

    override fun onPlaylistMetadataChanged(mediaMetadata: MediaMetadata) {
    }

    override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {
    }

    override fun onEvents(player: Player, events: Player.Events) {
    }

    override fun onTracksChanged(tracksInfo: Tracks) {
    }

    override fun onAudioAttributesChanged(attributes: AudioAttributes) {
    }

    override fun onSeekBackIncrementChanged(seekBackIncrementMs: Long) {
    }

    override fun onSeekForwardIncrementChanged(seekForwardIncrementMs: Long) {
    }

    override fun onTrackSelectionParametersChanged(parameters: TrackSelectionParameters) {
    }

    override fun onRepeatModeChanged(repeatMode: Int) {
    }

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
    }
}
