/*
 * Carries a content id and a play-immediately flag between Android components by writing both
 * fields to a Parcel and reading them back.
 */
package com.dalvezo.domain.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class Deeplink(val contentId: String, val playContent: Boolean = false) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(contentId)
        parcel.writeInt(if (playContent) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Deeplink> {
        override fun createFromParcel(parcel: Parcel): Deeplink {
            // Reads in the same order writeToParcel writes; the flag comes back true for any
            // nonzero int.
            return Deeplink(parcel.readString()!!, parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<Deeplink?> {
            return arrayOfNulls(size)
        }
    }
}
