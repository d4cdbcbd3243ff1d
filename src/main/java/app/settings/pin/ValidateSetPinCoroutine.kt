/*
 * After suspending for one second, sets the view model's errorCount to 1.
 */
package app.settings.pin

import com.dalvezo.crackle.ui.settings.pin.PinVm
import kotlinx.coroutines.delay

suspend fun validateSetPin(
    viewModel: PinVm,
) {
    delay(1000)
    viewModel.errorCount.value = 1
}
