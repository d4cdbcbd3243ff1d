/*
 * Directions for the welcome action, with a bundle carrying isFromSettings and selectedItem. The
 * no-argument constructor sends false and 0.
 */
package app.auth.nav

import android.os.Bundle
import androidx.navigation.NavDirections
import com.jalvalor.androidtv.R

data class ActionWelcomeFragment(
  val isFromSettings: Boolean,
  val selectedItem: Int
) : NavDirections {
    constructor() : this(false, 0)

    override val actionId: Int
        get() = R.id.action_welcomeFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putBoolean("isFromSettings", this.isFromSettings)
            result.putInt("selectedItem", this.selectedItem)
            return result
        }
}
