/*
 * Gives each adaptive track kind a binary form and an ordering: serialize and the companion
 * deserializer share a type name and version 0, so the ints must be read back in the exact order
 * writeKey wrote them. compareTo gives a lexicographic order over the same fields, and streamKey
 * turns a stored track back into an ExoPlayer stream key.
 */
package com.bitmovin.player.adaptive

import com.bitmovin.player.serialization.Persistable
import java.io.DataInputStream
import java.io.DataOutputStream
import com.google.android.exoplayer2.offline.StreamKey

/**
 * The stored form of one downloaded track of an adaptive source (DASH, HLS, Smooth Streaming): the track's
 * stream key indices and its quality. Written as version, type name, then the indices, like the other
 * [Persistable] track types.
 */
private fun DataOutputStream.writeKey(name: String, vararg indices: Int) {
    // The version written here must match the 0 that each deserializer is registered with.
    writeInt(0) // version
    writeUTF(name) // type name
    // No count is written: each deserializer reads a fixed number of ints for its type, so adding
    // a field means changing serialize and deserialize together.
    indices.forEach(::writeInt)
}

/**
 * Lexicographic: the first position where the arrays differ decides, and identical arrays give 0.
 * It reads second at every index of first, so callers pass arrays of equal length. Example: (1, 2,
 * 5) against (1, 3, 0) first differ at index 1, and 2 against 3 gives a negative result.
 */
private fun compareKeys(first: IntArray, second: IntArray): Int =
    first.indices.firstOrNull { first[it] != second[it] }?.let { first[it].compareTo(second[it]) } ?: 0

data class DashSourceType(val periodIndex: Int, val groupIndex: Int, val trackIndex: Int, val trackQuality: Int) :
    Persistable<DashSourceType> {
    override fun serialize(stream: DataOutputStream) =
        stream.writeKey("dash", periodIndex, groupIndex, trackIndex, trackQuality)

    /**
     * Orders by period, then group, track and quality; because all four fields take part, it
     * returns 0 exactly when the data class equals does.
     */
    override fun compareTo(other: DashSourceType) = compareKeys(
        intArrayOf(periodIndex, groupIndex, trackIndex, trackQuality),
        intArrayOf(other.periodIndex, other.groupIndex, other.trackIndex, other.trackQuality),
    )

    companion object {
        @JvmField
        val deserializer: Persistable.Deserializer = object : Persistable.Deserializer("dash", 0) {
            // Reads the four ints in serialize's order: period, group, track, quality.
            override fun deserialize(stream: DataInputStream, version: Int) =
                DashSourceType(stream.readInt(), stream.readInt(), stream.readInt(), stream.readInt())
        }
    }
}

/**
 * HLS and Smooth Streaming tracks have no period index; streamKey fills in period 0 for both.
 */
data class HlsSourceType(val groupIndex: Int, val trackIndex: Int, val trackQuality: Int) : Persistable<HlsSourceType> {
    override fun serialize(stream: DataOutputStream) = stream.writeKey("hls", groupIndex, trackIndex, trackQuality)

    override fun compareTo(other: HlsSourceType) = compareKeys(
        intArrayOf(groupIndex, trackIndex, trackQuality),
        intArrayOf(other.groupIndex, other.trackIndex, other.trackQuality),
    )

    companion object {
        @JvmField
        val deserializer: Persistable.Deserializer = object : Persistable.Deserializer("hls", 0) {
            override fun deserialize(stream: DataInputStream, version: Int) =
                HlsSourceType(stream.readInt(), stream.readInt(), stream.readInt())
        }
    }
}

data class SmoothSourceType(val groupIndex: Int, val trackIndex: Int, val trackQuality: Int) :
    Persistable<SmoothSourceType> {
    override fun serialize(stream: DataOutputStream) = stream.writeKey("smooth", groupIndex, trackIndex, trackQuality)

    override fun compareTo(other: SmoothSourceType) = compareKeys(
        intArrayOf(groupIndex, trackIndex, trackQuality),
        intArrayOf(other.groupIndex, other.trackIndex, other.trackQuality),
    )

    companion object {
        @JvmField
        val deserializer: Persistable.Deserializer = object : Persistable.Deserializer("smooth", 0) {
            override fun deserialize(stream: DataInputStream, version: Int) =
                SmoothSourceType(stream.readInt(), stream.readInt(), stream.readInt())
        }
    }
}

/** The stream key of a stored adaptive track, or null for the other stored types (progressive, thumbnails). */
val Persistable<*>.streamKey: StreamKey?
    get() = when (this) {
        is DashSourceType -> StreamKey(periodIndex, groupIndex, trackIndex)
        is HlsSourceType -> StreamKey(0, groupIndex, trackIndex)
        is SmoothSourceType -> StreamKey(0, groupIndex, trackIndex)
        else -> null
    }
