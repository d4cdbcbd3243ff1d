/*
 * Turns the SCTE tags of one source's HLS media playlist into metadata events. Each non-null
 * window-information update looks up the playlist for sourceId in the player timeline. Only when
 * that playlist differs from the last one seen are its tags shifted by the window duration. The
 * shifted tags not already in emittedTags are reported as MetadataParsed, and the scheduler is
 * refilled with every shifted tag. The flow collection runs in a main-thread scope that dispose
 * cancels.
 */
package com.bitmovin.player.metadata

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.metadata.Metadata
import com.bitmovin.player.buffer2.Player2
import com.bitmovin.player.buffer2.TimelineUtils
import com.bitmovin.player.core2.MainScopeProvider
import com.bitmovin.player.core2.TimedEventScheduler
import com.bitmovin.player.core2.TimeUnits
import com.bitmovin.player.events.SourceEventEmitter
import com.bitmovin.player.runtime.MetadataConverter.convertScte
import com.bitmovin.player.source3.SourceStore2
import com.bitmovin.player.time.WindowInformation
import com.bitmovin.player.time.WindowInformationKt.getWindowDuration
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist

internal class ScteMetadataTranslator(
    private val sourceId: String,
    scopeProvider: MainScopeProvider,
    private val store: SourceStore2,
    private val eventEmitter: SourceEventEmitter,
    private val exoPlayer: Player2,
    private val schedule: TimedEventScheduler<MetadataHolder>,
) : SegmentMetadataSource {

    /**
     * Last playlist handled; it can be null, so losing the playlist resets it and a later playlist
     * is processed again.
     */
    private var currentSegment: HlsMediaPlaylist? = null
    /**
     * Passed to excludeKnown so tags already reported are not reported as parsed again.
     */
    private val emittedTags = hashSetOf<ScteTag>()

    private val scope = scopeProvider.createMainScope()

    init {
        // Re-evaluates the SCTE tags of the current playlist whenever the window information changes
        store.sourceStore.windowInformation.flow
            .filterNotNull()
            .onEach { windowInformation ->
                this@ScteMetadataTranslator.updateSegmentFor(exoPlayer.timeline, windowInformation)
            }
            .launchIn(scope)
    }

    override fun dispose() {
        scope.cancel()
    }

    private fun updateSegmentFor(timeline: Timeline, windowInformation: WindowInformation) {
        val segment = TimelineUtils.getSourceTagForId(timeline, this.sourceId)

        val mediaPlaylist = segment?.mediaPlaylist

        // Window updates with an unchanged playlist are ignored, so tags are not re-shifted or
        // rescheduled on every update.
        if (this.currentSegment == mediaPlaylist) {
            return
        }

        this.currentSegment = mediaPlaylist

        // The offset is the window duration converted to milliseconds; for example, a 30-second
        // window shifts every tag by 30000 ms.
        mediaPlaylist?.let { playlist ->
            this.emitScteEvents(playlist, TimeUnits.secondsToMillis(getWindowDuration(windowInformation)))
        }
    }

    private fun emitScteEvents(mediaPlaylist: HlsMediaPlaylist, offset: Long) {
        val shiftedScteTags = MetadataUtils.shiftTimes(mediaPlaylist.scteTags, offset) as List<ScteTag>

        // Only tags that were not emitted before are reported as parsed
        MetadataUtils.excludeKnown(shiftedScteTags, emittedTags)
            .forEach { eventEmitter.emit(SourceEvent.MetadataParsed(it as Metadata, "SCTE")) }

        // All shifted tags are scheduled, including ones excluded from the parsed events above.
        this.scheduleScteTags(shiftedScteTags)
    }

    private fun scheduleScteTags(shiftedScteTags: List<ScteTag>) {
        // Tags from the previous playlist are dropped first, so only the current playlist's tags
        // stay scheduled.
        this.schedule.clear()
        shiftedScteTags.forEach {
            val metadata = convertScte(it)
            // Each tag is scheduled at its shifted time, wrapped with the "SCTE" label used for
            // the parsed events.
            this.schedule.schedule(MetadataHolder(metadata, "SCTE"), it.time, 0)
        }
    }
}
