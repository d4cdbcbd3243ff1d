/*
 * Signs the user out through both use cases while showing loading, then refreshes the displayed
 * sign-in status.
 */
package ui.settingsfragment

import androidx.lifecycle.viewModelScope
import com.dalvezo.crackle.ui.settings.SettingsVm
import kotlinx.coroutines.launch

class SignOutCoroutine(private val viewModel: SettingsVm) {
    suspend operator fun invoke() {
        viewModel.showLoading()

        viewModel.logoutUseCase.logOut()

        viewModel.userUseCase.logout()
        // Launched separately, so the hideLoading below can run before this refresh finishes; the
        // refresh also hides loading. If either logout call throws, neither is reached.
        viewModel.viewModelScope.launch { UpdateUserStatusCoroutine(viewModel).invoke() }

        viewModel.hideLoading()
    }

}
