package com.bitmovin.player.events

import com.bitmovin.player.api.event.SourceEvent

/** The event emitter of one source. */
interface SourceEventEmitter : TypedEventEmitter<SourceEvent, TimestampedEvent>
