/*
 * Identifies one stream by period, group and stream index plus a group offset, and can be compared
 * directly with a StreamKey. Equality and hashing use only the three indices, so instances that
 * differ only in groupOffset are equal.
 */
package com.bitmovin.player.offline4

import android.os.Parcel
import android.os.Parcelable
import com.google.android.exoplayer2.offline.StreamKey
internal class PeriodTrackIndex(
    val periodIndex: Int,
    val groupIndex: Int,
    val streamIndex: Int,
    val groupOffset: Int,
) : Parcelable {

    constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt())

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other is PeriodTrackIndex) {
            return periodIndex == other.periodIndex &&
                    groupIndex == other.groupIndex &&
                    streamIndex == other.streamIndex
        }

        // A StreamKey is matched on the same three indices, so (0, 1, 2) with any groupOffset
        // equals StreamKey(0, 1, 2).
        if (other !is StreamKey) {
            return false
        }

        return periodIndex == other.periodIndex &&
                groupIndex == other.groupIndex &&
                streamIndex == other.streamIndex
    }

    override fun hashCode(): Int {
        // Hashing through a StreamKey gives an equal StreamKey the same hash code.
        return StreamKey(periodIndex, groupIndex, streamIndex).hashCode()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // StreamKey writes the three indices as ints, and groupOffset follows, which matches the
        // four ints the Parcel constructor reads.
        StreamKey(periodIndex, groupIndex, streamIndex).writeToParcel(dest, flags)
        dest.writeInt(groupOffset)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PeriodTrackIndex> {
            override fun newArray(size: Int): Array<PeriodTrackIndex?> {
                return arrayOfNulls<PeriodTrackIndex?>(size)
            }

            override fun createFromParcel(parcel: Parcel): PeriodTrackIndex {
                return PeriodTrackIndex(parcel)
            }
        }
    }
}
