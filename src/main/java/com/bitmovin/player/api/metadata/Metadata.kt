package com.bitmovin.player.api.metadata

/** Timed metadata found in a stream, with the time (in seconds) it belongs to. */
data class Metadata(val entries: List<Entry>, val startTime: Double) {
    val length: Int
        get() = entries.size

    fun get(index: Int): Entry = entries[index]

    /** One metadata item. */
    interface Entry
}
