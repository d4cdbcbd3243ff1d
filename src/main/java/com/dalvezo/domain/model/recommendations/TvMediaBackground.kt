/*
 * Pairs an id with a background Uri and makes the pair Parcelable, so it can be written to a
 * Parcel and rebuilt from one.
 */
package com.dalvezo.domain.model.recommendations

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class TvMediaBackground(
    val id: String,
    val uri: Uri

) : Parcelable {

    companion object CREATOR : Parcelable.Creator<TvMediaBackground> {
        /**
         * Reads the id and then the Uri, the same order writeToParcel writes them; a mismatch
         * would misread the data.
         */
        override fun createFromParcel(parcel: Parcel): TvMediaBackground = TvMediaBackground(
            parcel.readString(),
            parcel.readParcelable(TvMediaBackground::class.java.classLoader)
        )

        override fun newArray(size: Int): Array<TvMediaBackground?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(id)
            writeParcelable(uri, flags)
        }

    }
}
