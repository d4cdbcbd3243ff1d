/*
 * Navigation directions to the main fragment. They put an optional Deeplink into the argument
 * Bundle under the "deeplink" key and report the global main-fragment action id.
 */
package app.injection

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.dalvezo.domain.model.Deeplink
import com.jalvalor.androidtv.R
import java.io.Serializable

data class ActionGlobalMainFragment(
    val deeplink: Deeplink? = null,
) : NavDirections {
    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The put method depends on which interface Deeplink implements. If it implements
            // neither, the Bundle stays empty. A null deeplink is still stored under the key.
            if (Parcelable::class.java.isAssignableFrom(Deeplink::class.java)) {
                result.putParcelable("deeplink", this.deeplink as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(Deeplink::class.java)) {
                result.putSerializable("deeplink", this.deeplink as Serializable?)
            }
            return result
        }
    override val actionId: Int
        get() = R.id.action_global_mainFragment
}
