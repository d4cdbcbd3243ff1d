/*
 * Navigation directions to the player. The content id and an optional row name are passed under
 * "contentId" and "rowName" with the global player action id.
 */
package app.injection

import android.os.Bundle
import androidx.navigation.NavDirections
import com.jalvalor.androidtv.R

data class ActionGlobalPlayerFragment(
    val contentId: String,
    val rowName: String?,
) : NavDirections {
    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("contentId", this.contentId)
            result.putString("rowName", this.rowName)
            return result
        }
    override val actionId: Int
        get() = R.id.action_global_playerFragment
}
