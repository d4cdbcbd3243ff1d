package com.bitmovin.player.events

/** What the cast receiver reports about the source it plays. */
sealed class PrivateCastSourceEvent : TimestampedEvent() {
    /** The receiver loaded the manifest at [newManifest]. */
    class SourceLoaded(val newManifest: String?) : PrivateCastSourceEvent()
}
