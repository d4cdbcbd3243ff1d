/*
 * Keeps a PlayerState mirror of the remote Cast player and publishes it as private events. A
 * progress listener (every 500 ms) and a RemoteMediaClient callback are attached to the current
 * client at construction and again on CastStarted. Each status update refreshes the playlist
 * aggregator's client, emits the available audio and subtitle tracks, and rebuilds and emits the
 * state. CastStopped resets the state and the aggregator. dispose sets a flag that silences the
 * callbacks, removes the public event handlers and detaches the listeners.
 */
package com.bitmovin.player.cast

import android.os.Handler
import android.util.Log
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.casting.PlayerState
import com.bitmovin.player.core2.TimeUnits
import com.bitmovin.player.event.PrivateCastEvent
import com.bitmovin.player.events.EventSubscriber
import com.bitmovin.player.events.PlayerEventEmitter
import com.bitmovin.player.source.Disposable
import com.bitmovin.player.cast.CastContextKt.getRemoteMediaClient
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.media.RemoteMediaClient

/**
 * Subscriptions made on this object are forwarded to eventEmitter, which is cast to a subscriber
 * of private cast events.
 */
@Suppress("UNCHECKED_CAST")
internal class CastStateManager(
    val castContext: CastContext,
    val playlistStateAggregator: RemoteClientCallback,
    val eventEmitter: PlayerEventEmitter,
    private val publicEventEmitter: PlayerEventEmitter,
    private val mainHandler: Handler
) : Disposable, EventSubscriber<PrivateCastEvent> by (eventEmitter as EventSubscriber<PrivateCastEvent>) {

    /**
     * Checked by both callback methods, onCastStarted and updateProgress, so late Cast SDK calls
     * do nothing after dispose.
     */
    private var disposed = false

    /**
     * Reassigned on every update and by resetState. CastPlayer reads it through this property.
     */
    internal var playerState: PlayerState = PlayerState()
        private set

    /**
     * Forwards the remote position and duration in milliseconds to updateProgress.
     */
    private val progressListener = RemoteMediaClient.ProgressListener { progressMs, durationMs ->
        updateProgress(progressMs, durationMs)
    }

    private val callback =
        object : RemoteMediaClient.Callback() {
            override fun onStatusUpdated() {
                if (disposed) return

                // Looks up the client on each update. A null client still reaches attachClient but
                // skips track and state emission.
                val remoteMediaClient = getRemoteMediaClient(castContext)
                playlistStateAggregator.attachClient(remoteMediaClient)
                remoteMediaClient?.apply {
                    val audioTracks = getMediaAudioTracks()
                    eventEmitter.emitPrivate(PrivateCastEvent.GetAvailableAudio(audioTracks.toTypedArray()))

                    val subtitleTracks = getMediaSubtitleTracks()
                    eventEmitter.emitPrivate(PrivateCastEvent.GetAvailableSubtitles(subtitleTracks.toTypedArray()))
                    // Selected tracks are matched against the lists just emitted. No currentTime
                    // is given here, so mapState receives null for it.
                    updateState(
                        this,
                        subtitle = mediaStatus.findSubtitleTrack(subtitleTracks),
                        audio = mediaStatus.findAudioTrack(audioTracks)
                    )
                    eventEmitter.emitPrivate(PrivateCastEvent.PlayerState(this@CastStateManager.playerState))
                }
            }

            // Queue changes only refresh the aggregator's client, and no state event is emitted.
            override fun onQueueStatusUpdated() {
                if (disposed) return

                val remoteMediaClient = getRemoteMediaClient(castContext)
                playlistStateAggregator.attachClient(remoteMediaClient)
            }
        }

    init {
        publicEventEmitter.on(PlayerEvent.CastStarted::class, ::onCastStarted)
        publicEventEmitter.on(PlayerEvent.CastStopped::class, ::onCastStopped)

        // Attaches to a session that may already exist when this object is built.
        mainHandler.postOrRun { attachListeners() }
    }

    private fun onCastStarted(event: PlayerEvent.CastStarted) {
        if (disposed) {
            return
        }
        val remoteMediaClient = castContext.attachListeners()
        if (remoteMediaClient == null) {
            Log.d("PlayerCastSetup", "Could not attach listeners")
        }
    }

    private fun onCastStopped(event: PlayerEvent.CastStopped) {
        resetState()
    }

    private fun CastContext.attachListeners(): RemoteMediaClient? {
        val remoteMediaClient: RemoteMediaClient? = getRemoteMediaClient(this)
        remoteMediaClient?.apply {
            // Removing first means a repeated CastStarted does not register the same listener and
            // callback twice.
            removeProgressListener(progressListener)
            unregisterCallback(callback)
            // Progress updates every 500 ms
            addProgressListener(progressListener, 500L)
            registerCallback(callback)
            playlistStateAggregator.attachClient(this)
        }
        return remoteMediaClient
    }

    internal fun updateState(
        remoteMediaClient: RemoteMediaClient,
        currentTime: Double? = null,
        subtitle: SubtitleTrack? = null,
        audio: AudioTrack? = null
    ) {
        synchronized(playerState) {
            // Built from the previous state and the client's current media status. Null arguments
            // are passed through to mapState as they are.
            playerState = mapState(
                playerState,
                remoteMediaClient.mediaStatus,
                subtitle,
                audio,
                currentTime
            )
        }
    }

    internal fun resetState() {
        synchronized(playerState) {
            playerState = PlayerState()
            // The playlist aggregator is cleared together with the state.
            playlistStateAggregator.reset()
        }
    }

    private fun updateProgress(currentTime: Long, totalTime: Long) {
        val castContext = if (!disposed) {
            castContext
        } else {
            return
        }
        val remoteMediaClient: RemoteMediaClient? = getRemoteMediaClient(castContext)
        remoteMediaClient?.apply {
            // Progress updates carry only the time, converted to seconds, so 12500 ms becomes
            // 12.5.
            updateState(this, TimeUnits.millisToSecondsDouble(currentTime))
            eventEmitter.emitPrivate(
                PrivateCastEvent.PlayerState(this@CastStateManager.playerState)
            )
        }
    }

    /**
     * Counterpart of attachListeners, reached only through dispose.
     */
    private fun detachListeners() {
        val castSession = castContext.sessionManager.currentCastSession ?: return
        castSession.remoteMediaClient?.let {
            it.removeProgressListener(progressListener)
            it.unregisterCallback(callback)
        }
    }

    private fun attachListeners() {
        val castSession = castContext.sessionManager.currentCastSession ?: return
        castSession.remoteMediaClient?.let {
            it.addProgressListener(progressListener, 500L)
            it.registerCallback(callback)
        }
    }

    override fun dispose() {
        disposed = true
        publicEventEmitter.off(::onCastStarted)
        publicEventEmitter.off(::onCastStopped)
        // Detaching goes through mainHandler, as the initial attach does.
        mainHandler.postOrRun { detachListeners() }
    }
}
