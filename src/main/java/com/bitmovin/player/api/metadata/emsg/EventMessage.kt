package com.bitmovin.player.api.metadata.emsg

import com.bitmovin.player.api.metadata.Metadata

/** A DASH event message (emsg box or EventStream event). */
class EventMessage(
    val schemeIdUri: String,
    val value: String,
    val durationMs: Long?,
    val id: Long,
    val messageData: ByteArray,
) : Metadata.Entry
