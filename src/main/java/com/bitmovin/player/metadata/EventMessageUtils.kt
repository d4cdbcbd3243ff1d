package com.bitmovin.player.metadata

import com.bitmovin.player.api.metadata.Metadata
import com.bitmovin.player.api.metadata.emsg.EventMessage
import da.n1_2
import kb.c_2
import ya.a_2

/**
 * Throws ClassCastException if any entry isn't an EventMessage.
 */
internal val Metadata.eventMessages: List<EventMessage>
    get() = List(length()) { get(it) as EventMessage }

internal fun a_2.toEventMessage(): EventMessage {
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

internal fun c_2.getPeriods() = List(d()) { index -> c(index) }

internal fun n1_2.d_2.toManifest(): c_2? = i as? c_2
