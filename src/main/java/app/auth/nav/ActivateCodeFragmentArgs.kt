/*
 * Rebuilds the activate-code screen's arguments from a Bundle. NavArgsLazy finds fromBundle
 * through reflection as a static method, which @JvmStatic provides. codeType is required and must
 * be non-null, while isFromSettings and selectedItem fall back to false and 0.
 */
package app.auth.nav

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.dalvezo.domain.model.CodeType
import java.io.Serializable

data class ActivateCodeFragmentArgs(
  val codeType: CodeType,
  val isFromSettings: Boolean,
  val selectedItem: Int
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ActivateCodeFragmentArgs {
            // Setting the class loader lets a Parcelable or Serializable CodeType be unmarshalled
            // from the bundle.
            bundle.setClassLoader(ActivateCodeFragmentArgs::class.java.classLoader)
            val __codeType : CodeType?
            if (bundle.containsKey("codeType")) {
                // This check is on the class, so it passes for an enum, which is Serializable.
                if (Parcelable::class.java.isAssignableFrom(CodeType::class.java) ||
                        Serializable::class.java.isAssignableFrom(CodeType::class.java)) {
                    // A key that is present but holds null fails here. A missing key fails below
                    // with a different message.
                    __codeType = bundle.get("codeType") as CodeType?
                    if (__codeType == null) {
                        throw IllegalArgumentException("Argument \"codeType\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(CodeType::class.java.getName() +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"codeType\" is missing and does not have an android:defaultValue")
            }
            val __isFromSettings : Boolean
            // A missing key gives false, the same value getBoolean would return. For example, a
            // bundle with only codeType yields (codeType, false, 0).
            if (bundle.containsKey("isFromSettings")) {
                __isFromSettings = bundle.getBoolean("isFromSettings")
            } else {
                __isFromSettings = false
            }
            val __selectedItem : Int
            if (bundle.containsKey("selectedItem")) {
                __selectedItem = bundle.getInt("selectedItem")
            } else {
                __selectedItem = 0
            }
            return ActivateCodeFragmentArgs(__codeType, __isFromSettings, __selectedItem)
        }
    }
}
