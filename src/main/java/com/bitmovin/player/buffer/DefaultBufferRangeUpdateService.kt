/*
 * Publishes buffered video and audio time ranges to the source store. awaitReady reads the active
 * source id on the main dispatcher, builds both ranges on a context tied to the player's playback
 * looper, then dispatches them back on main.
 */
package com.bitmovin.player.buffer

import com.bitmovin.player.api.TimeRange
import com.bitmovin.player.buffer2.Player2
import com.bitmovin.player.core2.AppModule
import com.bitmovin.player.core2.MainScopeProvider
import com.bitmovin.player.source3.SourceAction
import com.bitmovin.player.source3.SourceStore2
import kotlinx.coroutines.withContext

internal class DefaultBufferRangeUpdateService(
    private val sourceId: String,
    private val store: SourceStore2,
    private val scopeProvider: MainScopeProvider,
    private val sourceBufferPositionTranslator: DurationProvider,
    exoplayer: Player2,
    dependencyCreator: AppModule
) : ReadinessAwaiter {

    /**
     * Context built from the player's playback looper, used by fetchBufferedRanges for its reads.
     */
    private val coroutineScope = dependencyCreator.createMediaQueue(exoplayer.playbackLooper, null)

    override suspend fun awaitReady() {
        withContext(scopeProvider.dispatchers.main) {
            val activeSourceId = store.playerStore.activeSourceId.value
            sourceBufferPositionTranslator.readPlayerPosition()
            // The ranges are read for the active source id but published under this service's own
            // sourceId.
            published(fetchBufferedRanges(activeSourceId))
        }
    }

    private fun published(ranges: BufferRanges) {
        store.dispatch(SourceAction.SetBufferedVideoRange(sourceId, ranges.video))
        store.dispatch(SourceAction.SetBufferedAudioRange(sourceId, ranges.audio))
    }

    private suspend fun fetchBufferedRanges(sourceId: String): BufferRanges {
        return withContext(coroutineScope) {
            // Each null bound falls back to 0.0. Video spans duration to getStartTimeFor and audio
            // spans startTime to getDurationFor, so if every value is null the result is two 0.0
            // to 0.0 ranges.
            val position = sourceBufferPositionTranslator.duration ?: 0.0
            val start = sourceBufferPositionTranslator.getStartTimeFor(sourceId) ?: 0.0
            val end = sourceBufferPositionTranslator.startTime ?: 0.0
            val end2 = sourceBufferPositionTranslator.getDurationFor(sourceId) ?: 0.0
            val range2 = TimeRange(end, end2)
            BufferRanges(
                TimeRange(position, start),
                range2,
            )
        }
    }
}
