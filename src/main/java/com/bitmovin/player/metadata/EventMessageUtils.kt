/*
 * Adapts ExoPlayer DASH and metadata types to the player's own metadata types.
 */
package com.bitmovin.player.metadata

import com.bitmovin.player.api.metadata.Metadata
import com.bitmovin.player.api.metadata.emsg.EventMessage
import com.google.android.exoplayer2.metadata.emsg.EventMessage as ExoEventMessage
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.dash.manifest.DashManifest
import com.google.android.exoplayer2.C

/**
 * Casts every entry to EventMessage; an entry of another type throws ClassCastException.
 */
internal val Metadata.eventMessages: List<EventMessage>
    get() = List(length) { get(it) as EventMessage }

/**
 * A C.TIME_UNSET duration becomes null, which the translator schedules as 0 ms.
 */
internal fun ExoEventMessage.toEventMessage(): EventMessage {
    return EventMessage(
        schemeIdUri,
        value,
        durationMs.takeIf { it != C.TIME_UNSET },
        id,
        messageData,
    )
}

/**
 * Copies periods into a list by index so they can be iterated.
 */
internal fun DashManifest.getPeriods() = List(periodCount) { index -> getPeriod(index) }

internal fun Timeline.Window.toManifest(): DashManifest? = manifest as? DashManifest
