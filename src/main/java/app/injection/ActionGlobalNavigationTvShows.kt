/*
 * Navigation directions to the TV show screen. The series id, the playback flag, an optional
 * episode id and an optional row name go into the arguments Bundle.
 */
package app.injection

import android.os.Bundle
import androidx.navigation.NavDirections
import com.jalvalor.androidtv.R

data class ActionGlobalNavigationTvShows(
    val seriesId: String,
    val playContent: Boolean,
    val episodeId: String?,
    val rowName: String?,
) : NavDirections {
    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("seriesId", this.seriesId)
            result.putBoolean("playContent", this.playContent)
            // When episodeId or rowName is null, putString still stores the key, with a null
            // value.
            result.putString("episodeId", this.episodeId)
            result.putString("rowName", this.rowName)
            return result
        }
    override val actionId: Int
        get() = R.id.action_global_navigationTvShows
}
