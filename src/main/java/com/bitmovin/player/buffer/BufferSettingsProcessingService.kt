package com.bitmovin.player.buffer

import com.bitmovin.player.buffer2.BufferLoadControl
import com.bitmovin.player.core2.MainScopeProvider
import com.bitmovin.player.playback.isActive
import com.bitmovin.player.source.Disposable
import com.bitmovin.player.source3.PlaybackStore
import com.bitmovin.player.source3.PlayerAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.drop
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
    private val scope: CoroutineScope = scopeProvider.createMainScope()

    init {
        enablePreloadingOnFirstPlay()
        syncPreloadingStatusWithExoPlayer()
        syncTargetBufferLevelWithExoPlayer()
        syncStartAndRestartThresholdWithExoPlayer()

        // Runs after every initial value is assigned, so the load control starts from the store's
        // settings. The allocator is reset only here.
        loadControl.reset(resetAllocator = true)
    }

    /**
     * The first active playback state is dropped. Preloading is only enabled from the second
     * active state onward, so until then the store's initial preloadingEnabled value stays in
     * effect.
     */
    private fun enablePreloadingOnFirstPlay() {
        scope.launch {
            store.playerStore().playbackState().asFlow()
                .filter { it.isActive() }
                // Skip the first active playback state.
                .drop(1)
                .collect {
                    store.dispatch(PlayerAction.EnablePreloading)
                }
        }
    }

    private fun syncPreloadingStatusWithExoPlayer() {
        // Assigned synchronously so loadControl is configured before the launched collectors run.
        loadControl.loadingEnabled = store.playerStore().preloadingEnabled().value

        scope.launch {
            store.playerStore().preloadingEnabled().asFlow().collect { preloadingEnabled ->
                loadControl.loadingEnabled = preloadingEnabled
            }
        }
    }

    private fun syncTargetBufferLevelWithExoPlayer() {
        // Min and max are both set to the target level, so loading aims at one fixed level rather
        // than a range.
        loadControl.maxBuffer = store.bufferStore().targetBufferLevel().value
        loadControl.minBuffer = store.bufferStore().targetBufferLevel().value
        loadControl.backBufferDuration = store.bufferStore().minBufferLevel().value

        scope.launch {
            store.bufferStore().targetBufferLevel().asFlow().collect { preloadAheadTime ->
                loadControl.maxBuffer = preloadAheadTime
                loadControl.minBuffer = preloadAheadTime
                // Reset so the new min/max apply, with resetAllocator = false.
                loadControl.reset(resetAllocator = false)
            }
        }

        scope.launch {
            store.bufferStore().minBufferLevel().asFlow().collect { keepPastBufferTime ->
                loadControl.backBufferDuration = keepPastBufferTime
            }
        }
    }

    private fun syncStartAndRestartThresholdWithExoPlayer() {
        loadControl.bufferForPlayback = store.bufferStore().startThreshold().value
        loadControl.bufferForPlaybackAfterRebuffer = store.bufferStore().restartThreshold().value

        scope.launch {
            store.bufferStore().startThreshold().asFlow().collect { startThreshold ->
                loadControl.bufferForPlayback = startThreshold
            }
        }

        scope.launch {
            store.bufferStore().restartThreshold().asFlow().collect { restartThreshold ->
                loadControl.bufferForPlaybackAfterRebuffer = restartThreshold
            }
        }
    }

    override fun dispose() {
        // Cancelling the scope stops every collector; loadControl keeps the last values it
        // received.
        scope.cancel()
    }
}
