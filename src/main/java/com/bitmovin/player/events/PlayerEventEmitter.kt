package com.bitmovin.player.events

import com.bitmovin.player.api.event.Event

/** The event emitter of a player: every public event, and the private events of its parts. */
interface PlayerEventEmitter : TypedEventEmitter<Event, TimestampedEvent>, EventSubscriber<TimestampedEvent>
