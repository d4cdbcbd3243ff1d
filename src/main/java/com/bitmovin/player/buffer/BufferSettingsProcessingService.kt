/*
 * Mirrors buffer-related settings from the PlaybackStore onto the BufferLoadControl. Each
 * setting's current value is pushed once during construction, and then a coroutine per setting
 * re-applies every later emission. All of these coroutines share one scope built from the
 * MainScopeProvider, so dispose stops every subscription at once, and after that the load control
 * no longer follows the store. Construction also starts a one-shot watcher that dispatches
 * EnablePreloading on the first active playback state.
 */
package com.bitmovin.player.buffer

import com.bitmovin.player.buffer2.BufferLoadControl
import com.bitmovin.player.core2.MainScopeProvider
import com.bitmovin.player.playback.PlaybackStateKt
import com.bitmovin.player.source.Disposable
import com.bitmovin.player.source3.PlaybackStore
import com.bitmovin.player.source3.PlayerAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

/**
 * Syncs the buffer settings held in the store with the [BufferLoadControl].
 */
internal class BufferSettingsProcessingService(
    scopeProvider: MainScopeProvider,
    private val store: PlaybackStore,
    private val loadControl: BufferLoadControl,
) : Disposable {
    /**
     * This is declared above the init block so it is already assigned when init launches
     * coroutines, because Kotlin runs property initializers and init blocks in declaration order.
     */
    private val scope: CoroutineScope = scopeProvider.createMainScope()

    init {
        enablePreloadingOnFirstPlay()
        syncPreloadingStatusWithExoPlayer()
        syncTargetBufferLevelWithExoPlayer()
        syncStartAndRestartThresholdWithExoPlayer()
    }

    /**
     * Preloading is enabled on the first active playback state. Until then the store's initial
     * preloadingEnabled value stays in effect.
     */
    private fun enablePreloadingOnFirstPlay() {
        scope.launch {
            store.playerStore.playback.flow
                .filter { PlaybackStateKt.isActive(it) }
                // Only the first active playback state is needed.
                .take(1)
                .collect {
                    store.dispatch(PlayerAction.EnablePreloading)
                }
        }
    }

    private fun syncPreloadingStatusWithExoPlayer() {
        // The value is applied synchronously so the load control is configured before the launched
        // collector gets to run.
        loadControl.setLoadingEnabled(store.playerStore.isPreloadingEnabled.value)

        scope.launch {
            store.playerStore.isPreloadingEnabled.flow.collect { preloadingEnabled ->
                loadControl.setLoadingEnabled(preloadingEnabled)
            }
        }
    }

    private fun syncTargetBufferLevelWithExoPlayer() {
        loadControl.maxBuffer = store.networkClient.forwardTargetBufferLevel.value
        // The forward target level is used as both the maximum and the minimum buffer, so a value
        // of 40 sets both to 40 and the control aims at a single level.
        loadControl.setMinBuffer(store.networkClient.forwardTargetBufferLevel.value)
        loadControl.backBufferDuration = store.networkClient.backwardTargetBufferLevel.value

        // Each flow gets its own launch because collect suspends for as long as the flow lives, so
        // a second collect in the same coroutine would never start.
        scope.launch {
            store.networkClient.forwardTargetBufferLevel.flow.collect { preloadAheadTime ->
                loadControl.maxBuffer = preloadAheadTime
                loadControl.setMinBuffer(preloadAheadTime)
            }
        }

        scope.launch {
            store.networkClient.backwardTargetBufferLevel.flow.collect { keepPastBufferTime ->
                loadControl.backBufferDuration = keepPastBufferTime
            }
        }
    }

    private fun syncStartAndRestartThresholdWithExoPlayer() {
        loadControl.setBufferForPlayback(store.networkClient.startupThreshold.value)
        loadControl.setBufferForPlaybackAfterRebuffer(store.networkClient.restartThreshold.value)

        scope.launch {
            store.networkClient.startupThreshold.flow.collect { startThreshold ->
                loadControl.setBufferForPlayback(startThreshold)
            }
        }

        scope.launch {
            store.networkClient.restartThreshold.flow.collect { restartThreshold ->
                loadControl.setBufferForPlaybackAfterRebuffer(restartThreshold)
            }
        }
    }

    /**
     * Cancelling the scope stops every collector launched in init. The scope is never recreated,
     * so a disposed instance stops syncing for good.
     */
    override fun dispose() {
        scope.cancel()
    }
}
