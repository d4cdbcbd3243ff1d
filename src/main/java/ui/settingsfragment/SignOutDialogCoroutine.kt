/*
 * Builds the sign-out confirmation dialog and hands it to the view model through setConfig. The
 * message inserts the user's email into the settings_sign_out_message format string. The config's
 * onDismiss is a SignOutClickHandler, so running that callback starts the sign-out, while the
 * secondary settings_sign_out_no button carries no action of its own here. Being a suspend
 * function of CoroutineScope, an instance can be passed where such a lambda is expected.
 */
package ui.settingsfragment

import app.ui.dialogs.DialogConfig
import com.jalvalor.androidtv.R
import kotlinx.coroutines.CoroutineScope

class SignOutDialogCoroutine(private val fragment: SettingsFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val vm = fragment.viewModel
        val userEmail = vm.getUserEmail()
        val hints = String.format(fragment.getString(R.string.settings_sign_out_message), userEmail)

        vm.setConfig(
            DialogConfig.RetryDialogConfig(
                titleRes = R.string.settings_sign_out,
                message = hints,
                buttonTextRes = R.string.settings_sign_out_yes,
                buttonIconRes = R.drawable.ic_ok,
                onDismiss = SignOutClickHandler(vm),
                secondaryIconRes = R.drawable.ic_circle_back,
                secondaryTextRes = R.string.settings_sign_out_no,
                titleColor = R.color.tertiaryColor,
                iconRes = R.drawable.ic_sign_out,
            )
        )
    }
}
