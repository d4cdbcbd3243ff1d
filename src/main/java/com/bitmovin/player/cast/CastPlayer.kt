/*
 * Turns player commands into Cast remote calls. emit dispatches named commands (playback speed,
 * time shift, audio and subtitle selection), and loadSource requests a start position in a source.
 * Each command goes through mainHandler.postOrRun before it touches the RemoteMediaClient of the
 * connected CastSession, and each remote step does nothing if there is no connected session or
 * client. Live status and the playing/buffering flag are read from the shared CastStateManager,
 * which also serves as this object's event subscriber by delegation.
 */
package com.bitmovin.player.cast

import android.os.Handler
import com.bitmovin.player.api.source.Source
import com.bitmovin.player.core2.TimeUnits
import com.bitmovin.player.event.PrivateCastEvent
import com.bitmovin.player.events.EventSubscriber
import com.bitmovin.player.source.SourceProvider
import com.bitmovin.player.cast.MediaStatusKt.getAudioMediaTracks
import com.bitmovin.player.cast.MediaStatusKt.getSubtitleMediaTracks
import com.bitmovin.player.source.TimeUtilsKt.clampTimeOffset
import com.google.android.gms.cast.MediaSeekOptions
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.MediaTrack
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import org.json.JSONObject

/**
 * This class handles the communication with the remote google cast device
 * It implements 'CastEventEmitter' to handle events emitted by the player
 */
internal class CastPlayer(
    private val castContext: CastContext,
    private val mainHandler: Handler,
    val sourceProvider: SourceProvider,
    val cafStateConverter: CastStateManager,
    val castSourcesMapper: CastController2
) : CastEventEmitter,
    EventSubscriber<PrivateCastEvent> by cafStateConverter {

    /**
     * Set by dispose; emit checks it and drops commands once it is true.
     */
    private var disposed = false

    override fun loadSource(to: Source, startTime: Double) {
        // Negative start times are raised to 0.0 before conversion, so -3.0 is handled as 0.0.
        val timeInMs = TimeUnits.secondsToMillisValue(startTime.coerceAtLeast(0.0))

        // The remote work is handed to mainHandler.postOrRun, as every remote call in this class
        // is.
        mainHandler.postOrRun {
            seekOnRemote(to, timeInMs)
        }
    }

    override fun emit(eventName: String?, vararg arguments: Any?) {
        if (disposed) {
            return
        }

        // Unknown event names match no branch and are ignored. Each first argument is cast without
        // a check, so a missing argument throws from first() and a wrong type throws
        // ClassCastException. The two track cases accept null.
        when (eventName) {
            "setPlaybackSpeed" -> setPlaybackSpeed(arguments.first() as Float)
            "timeShift" -> timeShift(arguments.first() as Double)
            "setAudio" -> setAudioTrack(arguments.first() as String?)
            "setSubtitle" -> setSubtitleTrack(arguments.first() as String?)
        }
    }

    override fun dispose() {
        // Clears the shared state, which also resets the playlist aggregator of the state manager.
        cafStateConverter.resetState()
        disposed = true
    }

    /**
     * Uses the 'RemoteMediaClient' of the connected CastSession to seek to [timeInMs] in [source].
     * If [source] is not the current one, the remote queue jumps to its item instead.
     * @param source
     * @param timeInMs
     */
    private fun seekOnRemote(source: Source, timeInMs: Long) {
        // Returns without action when there is no current session or it is not connected.
        val castSession = castContext.sessionManager.currentCastSession?.takeIf { it.isConnected } ?: return
        val remoteMediaClient = castSession.remoteMediaClient ?: return

        // Identity comparison: only the exact instance returned by getNextSource gets a seek
        // within the current item. Any other source is looked up as a separate queue item.
        if (sourceProvider.getNextSource() === source) {
            val seekOptions =
                MediaSeekOptions.Builder()
                    .setPosition(timeInMs)
                    .build()
            remoteMediaClient.seek(seekOptions)
        } else {
            // A null id means the mapper has no queue item for this source, so the request is
            // dropped after a warning.
            val queueItemId = castSourcesMapper.getQueueItemId(source)
            if (queueItemId == null) {
                logger.warn(
                    "Seeking on the remote player is not possible, as the playlist state is inconsistent"
                )
                return
            }

            // Read before the jump so the callback can restore the play or pause state that held
            // when the jump was requested.
            val isPlayingOrBuffering = cafStateConverter.playerState.isPlayingOrBuffering
            // Jumps to the item at timeInMs, passing an empty JSONObject as custom data.
            remoteMediaClient.queueJumpToItem(
                queueItemId,
                timeInMs,
                JSONObject()
            ).setResultCallback { onQueueJumpResult(isPlayingOrBuffering, remoteMediaClient, it) }
        }
    }

    private fun onQueueJumpResult(
        isPlayingOrBuffering: Boolean,
        remoteMediaClient: RemoteMediaClient,
        result: RemoteMediaClient.MediaChannelResult
    ) {
        // The result is not inspected, so play or pause is sent whenever the jump request
        // completes.
        if (isPlayingOrBuffering) {
            remoteMediaClient.play()
        } else {
            remoteMediaClient.pause()
        }
    }

    private fun timeShift(targetTimeShift: Double) {
        // Return if not live
        if (!cafStateConverter.playerState.isLive) {
            return
        }
        // When TIME_SHIFT == 0 it means seek to live.
        // A positive timeShift is clamped before it is used.
        val timeShift = if (targetTimeShift > 0) clampTimeOffset(targetTimeShift) else targetTimeShift

        // A negative shift is passed unchanged: for example, -30.0 seeks 30 seconds behind the
        // live edge. Only positive values are clamped.
        mainHandler.postOrRun {
            seekLiveRelative(timeShift)
        }
    }

    private fun setPlaybackSpeed(rate: Float) {
        mainHandler.postOrRun {
            setRemotePlaybackRate(rate)
        }
    }

    /**
     * Seeks the RemoteMediaClient of the connected CastSession relative to the live edge.
     * A [delta] of 0 seeks to live.
     * @param delta
     */
    private fun seekLiveRelative(delta: Double) {
        val remoteMediaSession = castContext.sessionManager.currentCastSession?.takeIf { it.isConnected } ?: return
        val remoteMediaClient = remoteMediaSession.remoteMediaClient ?: return

        // The Cast SDK's estimate of the live edge in milliseconds. The delta is added after
        // conversion, so an edge of 600000 and a delta of -30.0 give 570000.
        val currentLiveTime = remoteMediaClient.approximateLiveSeekableRangeEnd
        val newStreamPosition = currentLiveTime + TimeUnits.secondsToMillisValue(delta)

        val seekOptions = MediaSeekOptions.Builder()
        seekOptions.setPosition(newStreamPosition)

        // Seeking to live is requested explicitly with the 'setIsSeekToInfinite' option
        seekOptions.setIsSeekToInfinite(delta == 0.0)

        remoteMediaClient.seek(seekOptions.build())
    }

    private fun setRemotePlaybackRate(rate: Float) {
        val remoteMediaSession = castContext.sessionManager.currentCastSession?.takeIf { it.isConnected } ?: return
        val remoteMediaClient = remoteMediaSession.remoteMediaClient ?: return
        // The Float rate is widened to the Double that the Cast API takes.
        remoteMediaClient.setPlaybackRate(rate.toDouble())
    }

    /**
     * Both track setters share setActiveTracks and differ only in the function that lists the
     * tracks of their type from a MediaStatus.
     */
    private fun setAudioTrack(audioUid: String?) =
        setActiveTracks(audioUid) { getAudioMediaTracks(it) }

    private fun setSubtitleTrack(textUid: String?) =
        setActiveTracks(textUid) { getSubtitleMediaTracks(it) }

    private fun setActiveTracks(trackUid: String?, allSelectableTracks: (MediaStatus?) -> List<MediaTrack>) =
        mainHandler.postOrRun { updateActiveTracks(allSelectableTracks, trackUid) }

    private fun updateActiveTracks(allSelectableTracks: (MediaStatus?) -> List<MediaTrack>, trackUid: String?) {
        val castSession = castContext.sessionManager.currentCastSession?.takeIf { it.isConnected } ?: return
        val remoteMediaClient = castSession.remoteMediaClient ?: return

        // Ids of every selectable track of the requested type in the current media status.
        val allSelectable = allSelectableTracks(remoteMediaClient.mediaStatus).map { it.id }
        // Keep the active tracks of the other track types and replace those of this type
        val activeTracks = remoteMediaClient.mediaStatus?.activeTrackIds?.filterNot { it in allSelectable }

        // Adds trackUid parsed as a Long. A null or non-numeric uid adds nothing, which leaves no
        // track of this type active. Without a media status the list starts empty.
        remoteMediaClient.setActiveMediaTracks(
            (activeTracks?.toMutableList() ?: mutableListOf<Long>()).apply {
                trackUid?.toLongOrNull()?.also { add(it) }
            }.toLongArray()
        )
    }
}
