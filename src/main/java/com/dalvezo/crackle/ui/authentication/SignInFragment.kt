/*
 * Sign-in landing screen. When opened from settings, it forwards at once to the activate-code
 * screen with SIGN_IN. Otherwise the label, title and body views each navigate there with SIGN_IN.
 * Every route passes the settings flag and selected item from this fragment's arguments. When the
 * view is created, container one fades out while containers two and three fade in.
 */
package com.dalvezo.crackle.ui.authentication

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.auth.nav.ActionFromSettingsToActivateCodeFragment
import app.auth.nav.ActionFromSignToActivateCodeFragment
import app.auth.nav.SignInFragmentBase
import app.ui.animation.ViewFadeHelper
import com.dalvezo.domain.model.CodeType
import com.jalvalor.androidtv.R
import viewmodel.BaseViewModel

class SignInFragment : SignInFragmentBase() {

    private val viewModelDelegate = viewModels<SignInVm>()

    override fun createViewModel(): BaseViewModel = viewModelDelegate.value

    override fun onViewReady() {
        // Null arguments give false, and a Bundle without the key also returns false.
        val isFromSettings = arguments?.getBoolean("isFromSettings") ?: false
        if (isFromSettings) {
            // The fallback applies only when arguments are null. A Bundle lacking the key returns
            // 0, not `settingItemBasic`.
            val selectedItem = arguments?.getInt("selectedItem") ?: R.id.settingItemBasic
            // Navigates away during setup; the click listeners below are still attached.
            navController.navigate(
                ActionFromSettingsToActivateCodeFragment(
                    CodeType.SIGN_IN,
                    isFromSettings,
                    selectedItem,
                )
            )
        }

        binding!!.labelView.setOnClickListener {
            navigateToCode(CodeType.SIGN_IN)
        }
        binding!!.titleView.setOnClickListener {
            navigateToCode(CodeType.SIGN_IN)
        }

        binding!!.bodyView.setOnClickListener {
            navigateToCode(CodeType.SIGN_IN)
        }
    }

    /**
     * Accepts any code type, though every caller here passes SIGN_IN.
     */
    fun navigateToCode(codeType: CodeType) {
        val isFromSettings = arguments?.getBoolean("isFromSettings") ?: false
        val selectedItem = arguments?.getInt("selectedItem") ?: R.id.settingItemBasic

        navController.navigate(
            ActionFromSignToActivateCodeFragment(
                codeType = codeType,
                isFromSettings = isFromSettings,
                selectedItem = selectedItem
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All three fades use the same 3_000 duration, so one container swaps for the others at
        // once.
        ViewFadeHelper.fadeOut(binding!!.containerOne, 3_000)
        ViewFadeHelper.fadeIn(binding!!.containerTwo, 3_000)
        ViewFadeHelper.fadeIn(binding!!.containerThree, 3_000)
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_signin
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
