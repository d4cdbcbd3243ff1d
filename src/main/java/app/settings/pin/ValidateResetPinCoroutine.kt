/*
 * Checks an entered reset PIN. A match stores a fresh Preferences session, fires dismissEvent and
 * shows success; a mismatch shows the error, waits 500 ms, then resets state.
 */
package app.settings.pin

import androidx.lifecycle.MutableLiveData
import app.maturity.Preferences
import com.dalvezo.crackle.ui.settings.pin.PinVm
import kotlinx.coroutines.delay

suspend fun validateResetPinEntered(
        viewModel: PinVm,
        pin: String,
) {
    if (viewModel.resetPinUseCase.verifyPin(pin)) {
        viewModel.sessionStore.setSession(Preferences())
        (viewModel.dismissEvent as MutableLiveData<Unit>).value = Unit
        viewModel.showSuccess()
    } else {
        viewModel.showError()
        delay(500L)
        viewModel.resetState()
    }
}
