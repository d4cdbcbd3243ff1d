/*
 * Reloads signed-in state and email into the view model's observable fields, which drive the
 * settings button text and subheading.
 */
package ui.settingsfragment

import app.common.asMutable
import com.dalvezo.crackle.ui.settings.SettingsVm

class UpdateUserStatusCoroutine(private val viewModel: SettingsVm) {
    suspend operator fun invoke() {
        viewModel.isSignedIn.value = viewModel.userUseCase.checkLoggedIn()
        viewModel.userEmail.asMutable().value = viewModel.getUserEmail()
        viewModel.hideLoading()
    }
}
