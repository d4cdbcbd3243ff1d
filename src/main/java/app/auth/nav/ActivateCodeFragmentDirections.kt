/*
 * Builds the NavDirections that the activation-code screen navigates by. Each factory wraps its
 * arguments in a private data class, whose actionId names a navigation action and whose arguments
 * getter packs them into a fresh Bundle under the keys the target screens read. Two factories
 * share the result-screen class and pass it different action ids.
 */
package app.auth.nav

import android.os.Bundle
import androidx.navigation.NavDirections
import com.dalvezo.domain.model.CodeType
import com.jalvalor.androidtv.R

/**
 * The actions of the activation-code screen: back to sign-in, and to the result screen
 * (DangFragment) with its texts.
 */
class ActivateCodeFragmentDirections private constructor() {

    private data class ActionToSignInFragment(
        val fromSettings: Boolean,
        val selectedItem: Int,
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.action_to_signInFragment

        override val arguments: Bundle
            get() = Bundle().apply {
                // The sign-in bundle uses the key isFromSettings while the result screen's bundle
                // uses fromSettings, so each receiving screen must read the key that its own
                // action writes.
                putBoolean("isFromSettings", fromSettings)
                putInt("selectedItem", selectedItem)
            }
    }

    private data class ActionToDangFragment(
        override val actionId: Int,
        val featuredHeader: String?,
        val featuredDescription: String?,
        val buttonText: String?,
        val toHome: Boolean,
        val codeType: CodeType,
        val fromSettings: Boolean,
        val selectedItem: Int,
    ) : NavDirections {
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("featuredHeader", featuredHeader)
                putString("featuredDescription", featuredDescription)
                putString("buttonText", buttonText)
                putBoolean("toHome", toHome)
                // CodeType goes in as a Serializable, so the receiving screen reads it back with
                // the matching serializable getter and a cast.
                putSerializable("codeType", codeType)
                putBoolean("fromSettings", fromSettings)
                putInt("selectedItem", selectedItem)
            }
    }

    companion object {
        fun actionToSignInFragment(fromSettings: Boolean = false, selectedItem: Int = 0): NavDirections =
            ActionToSignInFragment(fromSettings, selectedItem)

        fun actionToDangFragment(
            featuredHeader: String? = null,
            featuredDescription: String? = null,
            buttonText: String? = null,
            toHome: Boolean = false,
            codeType: CodeType = CodeType.SIGN_IN,
            fromSettings: Boolean = false,
            selectedItem: Int = 0,
        ): NavDirections = ActionToDangFragment(
            R.id.action_to_dangFragment, featuredHeader, featuredDescription, buttonText, toHome,
            codeType, fromSettings, selectedItem,
        )

        /**
         * Passes null texts, toHome false and selectedItem 0, so only codeType and fromSettings
         * carry chosen values. The other keys are still written and hold those defaults.
         */
        fun actionActivateCodeToSignInCodeConfirm(
            codeType: CodeType = CodeType.SIGN_IN,
            fromSettings: Boolean = false,
        ): NavDirections = ActionToDangFragment(
            R.id.action_activateCode_to_signInCodeConfirm, null, null, null, false, codeType, fromSettings, 0,
        )
    }
}
