package ui.settingsfragment

import app.ui.dialogs.DialogConfig
import com.jalvalor.androidtv.R

class SignOutDialogCoroutine(private val fragment: SettingsFragment) {
    suspend operator fun invoke() {
        val vm = fragment.viewModel
        val userEmail = vm.getUserEmail()
        // The sign-out message string takes the user's email as its format argument.
        val hints = String.format(fragment.getString(R.string.settings_sign_out_message), userEmail)

        // Only the confirm button has a handler; it starts the sign-out on the view model scope.
        vm.setConfig(
            DialogConfig.RetryDialogConfig(
                title = R.string.settings_sign_out,
                message = hints,
                retryText = R.string.settings_sign_out_yes,
                retryIcon = R.drawable.ic_ok,
                retryLister = SignOutClickHandler(vm),
                cancelIcon = R.drawable.ic_circle_back,
                cancelText = R.string.settings_sign_out_no,
                cancelColor = R.color.tertiaryColor,
                image = R.drawable.ic_sign_out,
            )
        )
    }
}
