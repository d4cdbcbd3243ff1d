/*
 * Keeps the store's playback time current by polling either a local or a remote time source,
 * chosen by the network client's connection state. At construction a collector starts watching the
 * connection-state flow. On Connected it cancels the local polling job and starts a remote one; on
 * Disconnected it does the reverse. Each loop dispatches SetPlaybackTime every 25 ms.
 * seekToLiveEdge sends a single time from the source that matches the current state, and dispose
 * stops all of this work.
 */
package com.bitmovin.player.time

import com.bitmovin.player.common.ConnectionState
import com.bitmovin.player.core2.MainScopeProvider
import com.bitmovin.player.source3.PlaybackStore
import com.bitmovin.player.source3.PlayerAction
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class PlaybackTimeTranslator(
    scopeProvider: MainScopeProvider,
    private val store: PlaybackStore,
    private val localPlaybackTimeService: LatencyInfo,
    private val remotePlaybackTimeSource: TimeService?,
) : LiveEdgeSeeker {
    /**
     * The connection collector and both polling loops run in this scope, so cancelling it in
     * dispose ends all of them at once.
     */
    private val scope = scopeProvider.createMainScope()
    /**
     * These hold the running loops so the collector can cancel one loop when it switches to the
     * other source.
     */
    private var localJob: Job? = null
    private var remoteJob: Job? = null

    init {
        scope.launch {
            store.networkClient.connectionState.flow.collect(ConnectionStateCollector(this@PlaybackTimeTranslator))
        }
    }

    override fun dispose() {
        scope.cancel()
    }

    /**
     * This reads the state's current value rather than waiting on the flow. Any state other than
     * Connected or Disconnected dispatches nothing.
     */
    override fun seekToLiveEdge() {
        when (store.networkClient.connectionState.value) {
            ConnectionState.Connected -> {
                store.dispatch(PlayerAction.SetPlaybackTime(remotePlaybackTimeSource!!.getCurrentTime()))
            }
            ConnectionState.Disconnected -> {
                store.dispatch(PlayerAction.SetPlaybackTime(localPlaybackTimeService.getCurrentTime()))
            }
            else -> Unit
        }
    }

    private suspend fun continuouslyUpdateLocalPlaybackTime() {
        // The loop exits once its job is cancelled, and delay also throws on cancellation. A 25 ms
        // pause gives roughly 40 updates per second.
        while (coroutineContext.isActive) {
            store.dispatch(
                PlayerAction.SetPlaybackTime(localPlaybackTimeService.getCurrentTime()),
            )
            delay(timeMillis = 25)
        }
    }

    private suspend fun continuouslyUpdateRemotePlaybackTime() {
        while (coroutineContext.isActive) {
            store.dispatch(
                PlayerAction.SetPlaybackTime(remotePlaybackTimeSource!!.getCurrentTime()),
            )
            delay(timeMillis = 25)
        }
    }

    // Switches the playback time polling between the local and the remote time source.
    private class ConnectionStateCollector(private val translator: PlaybackTimeTranslator) : FlowCollector<ConnectionState> {
        override suspend fun emit(value: ConnectionState) {
            handleConnectionState(connectionState = value)
        }

        private suspend fun handleConnectionState(connectionState: ConnectionState) {
            when (connectionState) {
                ConnectionState.Connected -> {
                    // The old loop is cancelled before the new one starts, so the local loop stops
                    // writing the time while the remote loop runs.
                    translator.localJob?.cancel()
                    translator.remoteJob = translator.scope.launch {
                        translator.continuouslyUpdateRemotePlaybackTime()
                    }
                }
                ConnectionState.Disconnected -> {
                    translator.remoteJob?.cancel()
                    translator.localJob = translator.scope.launch {
                        translator.continuouslyUpdateLocalPlaybackTime()
                    }
                }
                else -> Unit
            }
        }
    }
}
