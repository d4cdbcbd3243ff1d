/*
 * Parcelable genre that pairs a numeric id with a display name.
 */
package app.content.hero

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Genre(
    val id: Int,
    val name: String,
) : Parcelable
