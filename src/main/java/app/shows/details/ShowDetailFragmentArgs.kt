/*
 * Rebuilds the show detail screen's arguments from a navigation Bundle and checks each key:
 * seriesId must be present and non-null, rowName must be present but may be null, and playContent
 * falls back to false.
 */
package app.shows.details

import android.os.Bundle
import androidx.navigation.NavArgs

data class ShowDetailFragmentArgs(
    val seriesId: String,
    val rowName: String?,
    val playContent: Boolean,
) : NavArgs {

    @Suppress("unused")
    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): ShowDetailFragmentArgs {
            bundle.classLoader = ShowDetailFragmentArgs::class.java.classLoader
            val seriesId: String?
            if (bundle.containsKey("seriesId")) {
                seriesId = bundle.getString("seriesId")
                if (seriesId == null) {
                    throw IllegalArgumentException("Argument \"seriesId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"seriesId\" is missing and does not have an android:defaultValue")
            }
            val rowName: String?
            if (bundle.containsKey("rowName")) {
                // A key that holds null is accepted here, unlike seriesId; only a missing key
                // throws.
                rowName = bundle.getString("rowName")
            } else {
                throw IllegalArgumentException("Required argument \"rowName\" is missing and does not have an android:defaultValue")
            }
            // A missing playContent key leaves the value false instead of throwing, so a Bundle
            // with only seriesId and rowName yields playContent = false.
            var playContent = false
            if (bundle.containsKey("playContent")) {
                playContent = bundle.getBoolean("playContent")
            }
            return ShowDetailFragmentArgs(seriesId, rowName, playContent)
        }
    }

}
