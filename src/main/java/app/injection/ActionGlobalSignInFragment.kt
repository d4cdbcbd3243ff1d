/*
 * Navigation directions to sign-in. Both arguments have defaults, so the no-argument form yields
 * isFromSettings false and selectedItem 0 in the Bundle.
 */
package app.injection

import android.os.Bundle
import androidx.navigation.NavDirections
import com.jalvalor.androidtv.R

data class ActionGlobalSignInFragment(
    val isFromSettings: Boolean = false,
    val selectedItem: Int = 0,
) : NavDirections {
    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putBoolean("isFromSettings", this.isFromSettings)
            result.putInt("selectedItem", this.selectedItem)
            return result
        }
    override val actionId: Int
        get() = R.id.action_global_signInFragment
}
