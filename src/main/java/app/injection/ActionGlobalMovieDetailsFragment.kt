/*
 * Navigation directions to the movie details screen. The arguments Bundle carries the content id,
 * whether to start playback and an optional row name.
 */
package app.injection

import android.os.Bundle
import androidx.navigation.NavDirections
import com.jalvalor.androidtv.R

data class ActionGlobalMovieDetailsFragment(
    val contentId: String,
    val playContent: Boolean,
    val rowName: String?,
) : NavDirections {
    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("contentId", this.contentId)
            result.putBoolean("playContent", this.playContent)
            // A null rowName is still written, so the key exists with a null value.
            result.putString("rowName", this.rowName)
            return result
        }
    override val actionId: Int
        get() = R.id.action_global_movieDetailsFragment
}
