/*
 * Carries an id, title, description and optional art Uri for a collection; writeToParcel flattens
 * it to a Parcel and createFromParcel rebuilds it.
 */
package com.dalvezo.domain.model.recommendations

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class TvMediaCollection(
    val id: String,
    val title: String,
    val description: String,
    var artUri: Uri? = null

) : Parcelable {

    companion object CREATOR : Parcelable.Creator<TvMediaCollection> {
        /**
         * Fields are read in the order writeToParcel writes them: three strings, then the Uri.
         */
        override fun createFromParcel(parcel: Parcel): TvMediaCollection = TvMediaCollection(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readParcelable(TvMediaCollection::class.java.classLoader)
        )

        override fun newArray(size: Int): Array<TvMediaCollection?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(id)
            writeString(title)
            writeString(description)
            // A null artUri is written as null and reads back as null.
            writeParcelable(artUri, flags)
        }

    }
}
