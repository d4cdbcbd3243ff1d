/*
 * Keeps the player store's remote volume and mute state in step with the active Cast session in
 * both directions. When the store's connection flow reports Connected, a Cast listener is attached
 * to the current session and the session's values are pulled into the store. Later receiver-side
 * volume changes trigger the same pull. Each value from the store's connectedVolume flow is pushed
 * to the session where it differs. The flows run in a scope that dispose cancels before it removes
 * the listener.
 */
package com.bitmovin.player.cast

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.common.ConnectionState
import com.bitmovin.player.common.Volume
import com.bitmovin.player.core2.MainScopeProvider
import com.bitmovin.player.events.PlayerEventEmitter
import com.bitmovin.player.source.Disposable
import com.bitmovin.player.source3.PlayerStore2
import com.bitmovin.player.source3.SystemAction
import com.google.android.gms.cast.Cast
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import java.io.IOException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class RemoteVolumeProcessingService(
    scopeProvider: MainScopeProvider,
    private val store: PlayerStore2,
    private val eventEmitter: PlayerEventEmitter,
    private val castContext: CastContext,
) : Disposable {
    private val scope = scopeProvider.createMainScope()
    private var lastAppliedVolume: Volume? = null
    /**
     * Session mute state seen at the previous sync; it is compared so that Muted or Unmuted is
     * emitted only on a transition.
     */
    private var wasMuted = false

    private val castListener = object : Cast.Listener() {
        override fun onVolumeChanged() {
            syncWithSession()
        }
    }

    init {
        store.state.connection.flow
            .filter { it == ConnectionState.Connected }
            .onEach {
                castContext.getCurrentSession()?.addCastListener(castListener)
                // Pulls the session's current values right after connecting, because the listener
                // reports only later changes.
                syncWithSession()
            }
            .launchIn(scope)
        store.networkClient.connectedVolume.flow
            .onEach(::processVolumeChange)
            .launchIn(scope)
    }

    /**
     * Does nothing when there is no current session.
     */
    private fun syncWithSession() {
        castContext.getCurrentSession()?.let { session ->
            val volume = store.networkClient.connectedVolume.value
            emitVolumeChange(session, volume)
            syncMute(session, volume)
        }
    }

    override fun dispose() {
        scope.cancel()
        castContext.getCurrentSession()?.removeCastListener(castListener)
    }

    /**
     * Applies the given volume and mute state to the current cast session where they differ from it.
     *
     * @param volume The [Volume] that will be set
     */
    private fun processVolumeChange(volume: Volume) {
        val session = castContext.getCurrentSession() ?: return

        // The store holds a 0 to 100 percent value, while setVolume takes a 0.0 to 1.0 level; for
        // example, 40 becomes 0.4.
        if (session.getVolumePercent() != volume.value) {
            // An IOException is swallowed, so the store keeps the requested value even if the
            // receiver did not change.
            try {
                session.setVolume((volume.value) / 100.0)
            } catch (ignored: IOException) {
            }
        }

        if (session.isMute != volume.isMuted) {
            try {
                session.setMute(volume.isMuted)
            } catch (ignored: IOException) {
            }
        }

        lastAppliedVolume = volume
    }

    private fun emitVolumeChange(session: CastSession, volume: Volume) {
        // Dispatches only on a difference; if the store then emits the new value,
        // processVolumeChange finds it equal to the session and sets nothing back.
        if (volume.value != session.getVolumePercent()) {
            store.dispatch(SystemAction.SetRemoteVolume(session.getVolumePercent()))
        }
    }

    private fun syncMute(session: CastSession, volume: Volume) {
        // Example: previous false, session now muted, store unmuted; MuteRemote is dispatched and
        // Muted is emitted once, and a later sync with the session still muted emits nothing.
        val previousMuted = wasMuted
        wasMuted = session.isMute
        // The store is corrected whenever it disagrees with the session, independent of the event
        // check below.
        if (volume.isMuted != session.isMute) {
            if (session.isMute) {
                store.dispatch(SystemAction.MuteRemote)
            } else {
                store.dispatch(SystemAction.UnmuteRemote)
            }
        }

        if (wasMuted != previousMuted) {
            if (wasMuted) {
                eventEmitter.emit(PlayerEvent.Muted())
            } else {
                eventEmitter.emit(PlayerEvent.Unmuted())
            }
        }
    }
}
