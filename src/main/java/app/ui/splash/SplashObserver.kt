package app.ui.splash

import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.auth.nav.ActionWelcomeFragment
import app.injection.ActionGlobalMainFragment
import app.ui.dialogs.DialogConfig
import com.dalvezo.crackle.ui.splash.SplashFragment
import com.dalvezo.crackle.ui.splash.SplashVm
import com.dalvezo.domain.model.Deeplink
import com.jalvalor.androidtv.R

/**
 * The splash screen's answers to its view model, by kind: 0 config loaded (a signed-in user goes
 * to the main menu with the deep link, if any; a signed-out one to welcome), 1 a call failed (a
 * retry dialog), 2 the geo-block dialog was closed (the program ends).
 */
class SplashObserver(private val fragment: SplashFragment, private val kind: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        val vm = fragment.viewModel
        when (kind) {
            0 -> {
                val navController = fragment.findNavController()
                // SplashVm keeps checkLoggedIn's answer in isLoggedIn.
                if (vm.isLoggedIn.value == true) {
                    val args = SplashFragmentArgs.fromBundle(fragment.requireArguments())
                    val deeplink = args.playContentId?.let { Deeplink(it, playContent = true) }
                        ?: args.detailContentId?.let { Deeplink(it) }
                    navController.navigate(ActionGlobalMainFragment(deeplink))
                } else {
                    navController.navigate(ActionWelcomeFragment())
                }
            }
            1 -> vm.setConfig(
                DialogConfig.RetryDialogConfig(
                    messageRes = R.string.error_message,
                    onDismiss = { fragment.retryAction?.invoke() },
                    onSecondaryClick = { fragment.requireActivity().finish() },
                )
            )
            else -> fragment.requireActivity().finish()
        }
    }
}
