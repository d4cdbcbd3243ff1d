/*
 * Navigation directions that pair a fixed action id with a bundle holding codeType, isFromSettings
 * and selectedItem for the activate-code screen. The keys match those read by
 * ActivateCodeFragmentArgs.fromBundle.
 */
package app.auth.nav

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.dalvezo.domain.model.CodeType
import com.jalvalor.androidtv.R
import java.io.Serializable

data class ActionFromSettingsToActivateCodeFragment(
  val codeType: CodeType,
  val isFromSettings: Boolean,
  val selectedItem: Int
) : NavDirections {
    override val actionId: Int
        get() = R.id.action_fromSettings_to_activateCodeFragment

    override val arguments: Bundle
        @Suppress("CAST_NEVER_SUCCEEDS")
        get() {
            val result = Bundle()
            // Parcelable is checked first, so a CodeType that implements both is stored as
            // Parcelable. If it implements neither, the getter throws rather than returning a
            // partial bundle.
            if (Parcelable::class.java.isAssignableFrom(CodeType::class.java)) {
                result.putParcelable("codeType", this.codeType as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(CodeType::class.java)) {
                result.putSerializable("codeType", this.codeType as Serializable)
            } else {
                throw UnsupportedOperationException(CodeType::class.java.getName() +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            result.putBoolean("isFromSettings", this.isFromSettings)
            result.putInt("selectedItem", this.selectedItem)
            return result
        }
}
