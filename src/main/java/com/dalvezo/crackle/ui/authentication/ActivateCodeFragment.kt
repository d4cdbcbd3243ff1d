/*
 * Runs the screen that shows a sign-in or activation code and reacts to its outcome. On view
 * ready, it copies the code type from the navigation arguments into the graph-scoped
 * ActivateCodeVm, records a screen action and requests a code. The code type must be set before
 * `getNewCode`, because that request reads it. Taps on the text views lead to the sign-in screen,
 * a password help message or the code-confirm screen. The view model's timeout, linked and cancel
 * events lead to DangFragment or the main screen, and each carries the settings origin and
 * selected item along.
 */
package com.dalvezo.crackle.ui.authentication

import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.auth.nav.ActivateCodeFragmentArgs
import app.auth.nav.ActivateCodeFragmentBase
import app.auth.nav.ActionFromSignInToMainFragment
import app.auth.nav.ActivateCodeFragmentDirections
import com.dalvezo.domain.model.CodeType
import com.jalvalor.androidtv.R
import tracking.ScreenAction

class ActivateCodeFragment : ActivateCodeFragmentBase() {

    // Shared with the other screens of the auth navigation graph
    private val viewModelDelegate = hiltNavGraphViewModels<ActivateCodeVm>(R.id.navigation_auth)

    /**
     * Lazily reads the fragment's arguments on first access of `value`.
     */
    private val argsDelegate = navArgs<ActivateCodeFragmentArgs>()

    /**
     * Returns the same graph-scoped instance on every call, so `onViewReady` and `onBackPressed`
     * act on one view model, the one DangFragment also uses.
     */
    override fun createViewModel() = viewModelDelegate.value

    override fun onViewReady() {
        val viewModel = createViewModel()

        val args = argsDelegate.value
        // Must run before `getNewCode` below, which passes `codeType` to the code request and the
        // code-entry tracking.
        viewModel.codeType = args.codeType
        // Any code type other than SIGN_IN is tracked as Activate.
        if (args.codeType == CodeType.SIGN_IN) {
            viewModel.analyticsService.trackScreenAction(
                ScreenAction.SignIn
            )
        } else {
            viewModel.analyticsService.trackScreenAction(
                ScreenAction.Activate
            )
        }

        // This cancels any check or expiry job left from an earlier code before requesting a fresh
        // one.
        viewModel.getNewCode()

        binding!!.titleText.setOnClickListener {
            val direction = ActivateCodeFragmentDirections.actionToSignInFragment(
                fromSettings = args.isFromSettings,
                selectedItem = args.selectedItem
            )
            navController.navigate(direction)
        }

        binding!!.bottomText.setOnClickListener {
            // Opens the message screen with password help text, without `toHome`, unlike the
            // cancel path below.
            navController.navigate(
                ActivateCodeFragmentDirections.actionToDangFragment(
                    featuredHeader = getString(R.string.password_question),
                    featuredDescription = getString(R.string.password_instructions),
                    buttonText = getString(R.string.back_to_home),
                    codeType = viewModel.codeType,
                    fromSettings = args.isFromSettings,
                    selectedItem = args.selectedItem
                )
            )
        }

        // The confirm screen receives the code type and settings flag but not `selectedItem`.
        binding!!.descriptionText.setOnClickListener {
            navController.navigate(
                ActivateCodeFragmentDirections.actionActivateCodeToSignInCodeConfirm(
                    codeType = viewModel.codeType,
                    fromSettings = args.isFromSettings,
                )
            )
        }

        // On expiry, this shows the message screen, whose subtitle tap asks the same view model
        // for a new code.
        viewModel.timeoutEvent.observe(viewLifecycleOwner) {
            findNavController().navigate(
                ActivateCodeFragmentDirections.actionToDangFragment(
                    featuredHeader = getString(R.string.time_out),
                    featuredDescription = getString(R.string.code_expired_activate_device),
                    codeType = viewModel.codeType,
                    fromSettings = args.isFromSettings,
                    selectedItem = args.selectedItem
                )
            )
        }

        // The code was linked to an account: signed in, on to the main menu.
        viewModel.linkedEvent.observe(viewLifecycleOwner) {
            findNavController().navigate(ActionFromSignInToMainFragment())
        }

        // This is the only route here that passes `toHome = true`.
        viewModel.cancelEvent.observe(viewLifecycleOwner) {
            findNavController().navigate(
                ActivateCodeFragmentDirections.actionToDangFragment(
                    featuredHeader = getString(R.string.code_not_found_header),
                    featuredDescription = getString(R.string.unknown_code_activate_device),
                    toHome = true,
                    codeType = viewModel.codeType,
                    fromSettings = args.isFromSettings,
                    selectedItem = args.selectedItem
                )
            )
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun getLayoutRes() = R.layout.fragment_activate_code

    /**
     * Stops the link check and expiry watch, but the view model and its last code stay alive in
     * the graph scope.
     */
    override fun onBackPressed(): Boolean {
        createViewModel().cancelJobs()
        return true
    }
}
