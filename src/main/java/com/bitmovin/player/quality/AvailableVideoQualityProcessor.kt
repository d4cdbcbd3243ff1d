package com.bitmovin.player.quality

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.video.quality.VideoQuality
import com.bitmovin.player.common.ConnectionStateKt.isConnectedOrConnecting
import com.bitmovin.player.core2.MainScopeProvider
import com.bitmovin.player.events.SourceEventEmitter
import com.bitmovin.player.source.Disposable
import com.bitmovin.player.source2.SourceTypeMatchesKt.matchesType
import com.bitmovin.player.source3.SourceStore2
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Processor to publish added and removed video qualities.
 *
 * Video qualities that are considered unavailable to the user will not be provided through this processor. This is the
 * case if the player is currently casting.
 */
internal class AvailableVideoQualityProcessor(
    scopeProvider: MainScopeProvider,
    store: SourceStore2,
    eventEmitter: SourceEventEmitter,
) : Disposable {
    private val scope = scopeProvider.createMainScope()

    /**
     * Last published list and casting flag, kept to diff against the next combined emission.
     */
    private var availableQualities: List<VideoQuality> = emptyList()
    private var casting = false

    init {
        scope.launch {
            combine(
                store.sourceStore.activePeriodId.flow,
                store.sourceStore.availableVideoQualities.flow,
                store.networkClient.connectionState.flow.map { isConnectedOrConnecting(it) },
            ) { activePeriod, qualitiesByPeriod, isCasting ->
                // Qualities of the first entry whose key matches the active period, together with the casting state
                qualitiesByPeriod[qualitiesByPeriod.keys.firstOrNull { matchesType(it, activePeriod) }] to isCasting
            }
                .collect { (qualities, casting) ->
                    val previous = availableQualities
                        .takeUnless { this@AvailableVideoQualityProcessor.casting } ?: emptyList()

                    // While casting, a list counts as empty. Starting to cast reports every
                    // quality as removed, and stopping re-adds the current list. A null list from
                    // no matching period key also becomes empty.
                    val next = qualities.takeUnless { casting } ?: emptyList()

                    // State is stored before the equality check, so an unchanged list still
                    // records the new casting flag.
                    availableQualities = next
                    this@AvailableVideoQualityProcessor.casting = casting

                    // List equality is order-sensitive. A reordered list passes this check, but
                    // both minus calls come out empty, so only VideoQualitiesChanged is emitted.
                    if (previous == next) {
                        // Nothing changed, early bailout
                        return@collect
                    }

                    // Report removed qualities
                    previous
                        .minus(next)
                        .forEach {
                            // Removals are emitted before additions, then one
                            // VideoQualitiesChanged carries both full lists.
                            eventEmitter.emit(SourceEvent.VideoQualityRemoved(it))
                        }
                    // Report added qualities
                    next
                        .minus(previous)
                        .forEach {
                            eventEmitter.emit(SourceEvent.VideoQualityAdded(it))
                        }

                    // Report the full change
                    eventEmitter.emit(SourceEvent.VideoQualitiesChanged(previous, next))
                }
        }
    }

    override fun dispose() {
        // Cancelling the scope stops collection, so no events follow dispose.
        scope.cancel()
    }
}
