/*
 * Turns the event streams of a DASH manifest into player Metadata, emits a MetadataParsed event
 * for each new item and passes the whole set to a timed scheduler. A flow of window information,
 * collected on a main scope, triggers a lookup of this source's window in the player timeline.
 * Parsing runs only when the DASH manifest found there differs from the last one seen. Each parse
 * replaces the set used to suppress repeat emissions and refills the schedule, and dispose cancels
 * the collection.
 */
package com.bitmovin.player.metadata

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.metadata.Metadata
import com.bitmovin.player.buffer2.Player2
import com.bitmovin.player.buffer2.TimelineUtils
import com.bitmovin.player.core2.MainScopeProvider
import com.bitmovin.player.core2.TimeUnits
import com.bitmovin.player.core2.TimedEventScheduler
import com.bitmovin.player.events.SourceEventEmitter
import com.bitmovin.player.source.Disposable
import com.bitmovin.player.source3.SourceStore2
import com.bitmovin.player.time.WindowInformation
import com.bitmovin.player.time.WindowInformationKt.isLiveWindow
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import com.google.android.exoplayer2.source.dash.manifest.DashManifest
import com.google.android.exoplayer2.util.Util

internal class DashEventStreamMetadataTranslator(
    scopeProvider: MainScopeProvider,
    private val sourceId: String,
    private val store: SourceStore2,
    private val eventEmitter: SourceEventEmitter,
    private val exoPlayer: Player2,
    private val schedule: TimedEventScheduler<MetadataHolder>,
) : Disposable {

    /**
     * Owns the collection started in init, so cancelling it in dispose stops all further parsing.
     */
    private val scope = scopeProvider.createMainScope()

    /**
     * The last manifest parsed; comparing against it with != keeps an unchanged manifest from
     * being parsed again on every window update.
     */
    private var manifest: DashManifest? = null
    /**
     * Metadata from the previous parse, so that only items not seen last time fire MetadataParsed.
     */
    private var emittedMetadata = setOf<Metadata>()

    /**
     * Null window information is skipped, and nothing happens if this source's window is absent or
     * its manifest is not a DashManifest.
     */
    init {
        store.sourceStore
            .windowInformation
            .flow
            .filterNotNull()
            .onEach { windowInfo ->
                TimelineUtils.findWindow(exoPlayer.getTimeline(), sourceId)
                    ?.toManifest()
                    ?.let { manifestUpdated ->
                        if (manifestUpdated != manifest) {
                            manifest = manifestUpdated
                            parseEventStreams(manifestUpdated, windowInfo)
                        }
                    }
            }
            .launchIn(scope)
    }

    /**
     * Pairs each stream's presentation times with its events by index; zip stops at the shorter of
     * the two lists.
     */
    private fun parseEventStreams(manifest: DashManifest, windowInfo: WindowInformation) {
        val updatedMetadata = buildSet {
            manifest.getPeriods().forEach { period ->
                val periodStartMs = period.startMs

                period.eventStreams.forEach { eventStream ->
                    eventStream.presentationTimesUs
                        .zip(eventStream.events)
                        .forEach { (presentationTimeUs, event) ->
                            val startTimeMs = Util.usToMs(presentationTimeUs)
                            // Example: a period starting at 10000 ms with an event at 5,000,000 us
                            // gives 5000 + 10000 = 15000 ms; in a live window with
                            // availabilityStartTimeMs 1,000,000 this becomes 1,015,000 ms,
                            // otherwise it stays 15000 ms.
                            val absoluteStartTimeMs = startTimeMs + periodStartMs
                            // live windows are offset by the manifest's availability start time
                            val eventTimeMs = if (isLiveWindow(windowInfo)) {
                                absoluteStartTimeMs + manifest.availabilityStartTimeMs
                            } else {
                                absoluteStartTimeMs
                            }

                            add(
                                Metadata(
                                    listOf(event.toEventMessage()),
                                    TimeUnits.millisToSecondsDouble(eventTimeMs),
                                ).also {
                                    // Emission happens while the set is built, before
                                    // emittedMetadata is replaced, so the check is against the
                                    // previous parse.
                                    if (it !in emittedMetadata) {
                                        eventEmitter.emit(
                                            SourceEvent.MetadataParsed(it, "EMSG"),
                                        )
                                    }
                                },
                            )
                        }
                }
            }
        }
        // Replacing rather than merging means an item dropped from the manifest and later re-added
        // is emitted again.
        emittedMetadata = updatedMetadata
        scheduleMetadata(updatedMetadata.toList())
    }

    private fun scheduleMetadata(metadata: List<Metadata>) {
        // The schedule is cleared and refilled with the whole current set, with start times
        // converted back to milliseconds; the duration comes from the first event message, or 0
        // when it has none.
        schedule.clear()
        metadata.forEach {
            schedule.schedule(
                MetadataHolder(it, "EMSG"),
                TimeUnits.secondsToMillisValue(it.startTime),
                it.eventMessages.firstOrNull()?.durationMs?.let { durationMs ->
                    durationMs
                } ?: 0L,
            )
        }
    }

    /**
     * Cancels the collection and resets the emitted set.
     */
    override fun dispose() {
        scope.cancel()
        emittedMetadata = setOf()
    }
}
