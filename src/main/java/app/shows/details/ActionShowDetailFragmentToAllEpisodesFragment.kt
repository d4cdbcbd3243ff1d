/*
 * Navigation action from show details to all episodes, carrying seriesId and rowName as Bundle
 * arguments.
 */
package app.shows.details

import android.os.Bundle
import androidx.navigation.NavDirections
import com.jalvalor.androidtv.R

data class ActionShowDetailFragmentToAllEpisodesFragment(
    val seriesId: String,
    val rowName: String?,
) : NavDirections {

    override val actionId: Int
        get() = R.id.action_showDetailFragment_to_allEpisodesFragment

    override val arguments: Bundle get() {
        val result = Bundle()
        result.putString("seriesId", seriesId)
        // A null rowName is still written, so the key stays present.
        result.putString("rowName", rowName)
        return result
    }

}
