/*
 * Directions from the welcome screen to the main fragment, carrying isFromSettings, selectedItem
 * and an optional deeplink. WelcomeFragmentContinuation builds this with deeplink set to null.
 */
package app.auth.nav

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.dalvezo.domain.model.Deeplink
import com.jalvalor.androidtv.R
import java.io.Serializable

data class ActionFromWelcomeToMainFragment(
  val isFromSettings: Boolean,
  val selectedItem: Int,
  val deeplink: Deeplink?
) : NavDirections {
    /**
     * These defaults of false, 0 and null equal what Bundle.getBoolean and getInt return for
     * missing keys.
     */
    constructor() : this(false, 0, null)

    override val actionId: Int
        get() = R.id.action_fromWelcome_to_mainFragment

    override val arguments: Bundle
        @Suppress("CAST_NEVER_SUCCEEDS")
        get() {
            val result = Bundle()
            result.putBoolean("isFromSettings", this.isFromSettings)
            result.putInt("selectedItem", this.selectedItem)
            // If Deeplink implements neither interface, the deeplink key is simply left out.
            if (Parcelable::class.java.isAssignableFrom(Deeplink::class.java)) {
                result.putParcelable("deeplink", this.deeplink as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(Deeplink::class.java)) {
                result.putSerializable("deeplink", this.deeplink as Serializable?)
            }
            return result
        }
}
