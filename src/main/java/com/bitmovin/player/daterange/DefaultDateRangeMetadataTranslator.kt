package com.bitmovin.player.daterange

import com.bitmovin.player.api.deficiency.SourceWarningCode
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.metadata.Metadata
import com.bitmovin.player.api.metadata.daterange.DateRangeMetadata
import com.bitmovin.player.buffer2.Player2
import com.bitmovin.player.buffer2.TimelineUtils
import com.bitmovin.player.core2.MainScopeProvider
import com.bitmovin.player.core2.TimedEventScheduler
import com.bitmovin.player.core2.TimeUnits
import com.bitmovin.player.errors.DeficiencyService2
import com.bitmovin.player.events.SourceEventEmitter
import com.bitmovin.player.metadata.MetadataHolder
import com.bitmovin.player.source3.SourceStore2
import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The [DateRangeSource] allows observing, parsing and emitting DATERANGE Metadata entries.
 */
class DefaultDateRangeMetadataTranslator(
    /**
     * The sourceId of the HLS Source that has this DATERANGE tags.
     */
    private val sourceId: String,
    scopeProvider: MainScopeProvider,
    store: SourceStore2,
    /**
     * The EventEmitter used to emit the source events.
     */
    private val eventEmitter: SourceEventEmitter,
    /**
     * The ExoPlayer main instance. This is needed to find the corresponding
     * Timeline of the HLS source.
     */
    private val exoPlayer: Player2,
    /**
     * The Playback scheduler. This controls the actual dispatch of the event
     * based on the player position.
     */
    private val schedule: TimedEventScheduler<MetadataHolder>,
    /**
     * Parser to convert the DATERANGE tags to [DateRangeMetadata]
     */
    private val metadataParser: PlaylistMetadataParser,

    /**
     * The deficiency service used to report parsing warnings.
     */
    private val deficiencyService: DeficiencyService2,
) : DateRangeSource {

    private val scope = scopeProvider.createMainScope()
    private var currentPlaylist: HlsMediaPlaylist? = null

    // This set tracks already known and dispatched DATERANGE [DateRangeMetadata.id]
    // Cleared on dispose.
    private val processedIds = mutableSetOf<String>()

    init {
        store.sourceStore.windowInformation.flow
            .filterNotNull()
            .onEach { windowInformation ->
                val hlsManifest = TimelineUtils.getSourceTagForId(exoPlayer.timeline, sourceId)
                    ?: return@onEach

                // Window updates can repeat for the same playlist. The == check skips re-parsing
                // and rescheduling it.
                if (hlsManifest.mediaPlaylist == currentPlaylist) return@onEach
                currentPlaylist = hlsManifest.mediaPlaylist
                // The session start arrives in millis and is converted to seconds to match the
                // metadata start dates.
                processManifest(hlsManifest.mediaPlaylist, TimeUnits.millisToSecondsDouble(windowInformation.sessionStartTime))
            }
            .launchIn(scope)
    }

    override fun dispose() {
        // This stops the window collection. The scheduler is not cleared here.
        scope.cancel()
        processedIds.clear()
    }

    /**
     * Filters out metadata that has already been processed during the prior playlist updates.
     */
    private fun List<DateRangeMetadata>.filterNewMetadata(): List<DateRangeMetadata> =
        this.filter { it.id !in processedIds }

    /**
     * Record processed IDs to avoid double emission later.
     */
    private fun addProcessedIds(ids: List<String>) {
        processedIds.addAll(ids)
    }

    /**
     * Parses the DATERANGE metadata of the media playlist, emits the newly found entries
     * and reschedules all of them.
     */
    private fun processManifest(mediaPlaylist: HlsMediaPlaylist, sessionStart: Double) {
        // On failure only a warning is reported. The previous schedule and processed ids stay
        // untouched.
        when (val result = metadataParser.parse(mediaPlaylist)) {
            is MetadataParseResult.Failure -> deficiencyService.reportWarning(
                SourceWarningCode.MetadataParsingFailed,
                result.reason,
            )
            is MetadataParseResult.Success -> {
                // Example: a start date of 130.0 s with a session start of 100.0 s becomes 30.0 s.
                val shiftedMetadata = result.result.shiftMetadata(sessionStart)
                // Entries that share an id within one playlist all pass this filter, because the
                // set is updated only afterwards.
                val newMetadata = shiftedMetadata.filterNewMetadata()

                // Ids are recorded so that later playlist refreshes never emit MetadataParsed for
                // them again.
                addProcessedIds(newMetadata.map { it.id })

                // We emit only the "first sighting" here for `MetadataParsed`
                newMetadata.forEach { ds ->
                    eventEmitter.emit(
                        SourceEvent.MetadataParsed(
                            Metadata(listOf(ds), ds.startDate),
                            "DATERANGE",
                        )
                    )
                }

                // The whole list is rescheduled, not only new entries, so a refreshed playlist
                // replaces the earlier start dates and durations.
                schedule.clear()
                shiftedMetadata.forEach {
                    // An entry without a duration is scheduled with zero length.
                    schedule.schedule(
                        MetadataHolder(Metadata(listOf(it), it.startDate), "DATERANGE"),
                        TimeUnits.secondsToMillisValue(it.startDate),
                        it.duration?.let(TimeUnits::secondsToMillisValue) ?: 0,
                    )
                }
            }
        }
    }
}
