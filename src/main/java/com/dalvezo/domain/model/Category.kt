/*
 * Describes a content category that can pass through an Android Parcel; writing and reading must
 * use the same field order.
 */
package com.dalvezo.domain.model

import android.os.Parcel
import android.os.Parcelable

data class Category(
    val id: String,

    val name: String,

    val type: String,

    val label: String
) : Parcelable {
    /**
     * Writes the four strings in constructor order, which createFromParcel reads back in the same
     * order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(type)
        parcel.writeString(label)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Category> = object : Parcelable.Creator<Category> {
            // Throws if any string read back is null.
            override fun createFromParcel(parcel: Parcel): Category {
                return Category(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<Category?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Exact, case-sensitive match on type.
     */
    val isGenre: Boolean
        get() = type == "Genre"

    /**
     * True only for a genre whose name contains a fixed phrase, in any letter case.
     */
    val isOriginal: Boolean
        get() = isGenre && name.contains("Crackle Original", ignoreCase = true)
}
