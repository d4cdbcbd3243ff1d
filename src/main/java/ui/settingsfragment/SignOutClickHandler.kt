/*
 * Wraps sign-out as a no-argument callback that starts SignOutCoroutine in the view model's scope.
 */
package ui.settingsfragment

import androidx.lifecycle.viewModelScope
import com.dalvezo.crackle.ui.settings.SettingsVm
import kotlinx.coroutines.launch

class SignOutClickHandler(private val viewModel: SettingsVm) : () -> Unit {
    override fun invoke() {
        // The view model's scope lets the sign-out run without this handler's caller staying
        // alive.
        viewModel.viewModelScope.launch {
            SignOutCoroutine(viewModel).invoke()
        }
    }
}
