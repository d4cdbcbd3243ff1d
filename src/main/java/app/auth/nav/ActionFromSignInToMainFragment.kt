/*
 * Navigation directions to the main fragment that carry an optional deeplink. The no-argument
 * constructor passes null.
 */
package app.auth.nav

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.dalvezo.domain.model.Deeplink
import com.jalvalor.androidtv.R
import java.io.Serializable

data class ActionFromSignInToMainFragment(
  val deeplink: Deeplink?
) : NavDirections {
    constructor() : this(null)

    override val actionId: Int
        get() = R.id.action_fromSignIn_to_mainFragment

    override val arguments: Bundle
        @Suppress("CAST_NEVER_SUCCEEDS")
        get() {
            val result = Bundle()
            // There is no else branch, so if Deeplink implements neither interface the bundle
            // comes back empty. A null deeplink is still put under the key, with a null value.
            if (Parcelable::class.java.isAssignableFrom(Deeplink::class.java)) {
                result.putParcelable("deeplink", this.deeplink as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(Deeplink::class.java)) {
                result.putSerializable("deeplink", this.deeplink as Serializable?)
            }
            return result
        }
}
