package com.bitmovin.player.metadata

import com.bitmovin.player.api.metadata.Metadata
import com.bitmovin.player.api.metadata.emsg.EventMessage
import com.google.android.exoplayer2.metadata.emsg.EventMessage
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.dash.manifest.DashManifest

/**
 * Throws ClassCastException if any entry isn't an EventMessage.
 */
internal val Metadata.eventMessages: List<EventMessage>
    get() = List(length()) { get(it) as EventMessage }

internal fun EventMessage.toEventMessage(): EventMessage {
    // An unset duration becomes null, which schedulers treat as zero.
    return EventMessage(
        f,
        g,
        // -9223372036854775807L marks an unset duration
        h.takeIf { it != -9223372036854775807L },
        i,
        j,
    )
}

internal fun DashManifest.getPeriods() = List(d()) { index -> c(index) }

internal fun Timeline.Window.toManifest(): DashManifest? = i as? DashManifest
