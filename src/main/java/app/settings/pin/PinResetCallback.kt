/*
 * Called with no arguments, it records the PIN-saved screen action and then posts SUCCESS to the
 * view model's dialogResult.
 */
package app.settings.pin

import androidx.lifecycle.MutableLiveData
import app.tracking.PinFlowState
import com.dalvezo.crackle.ui.settings.pin.PinVm

class PinResetCallback(
    private val vm: PinVm
): () -> Unit {
    override fun invoke() {
        vm.analytics.trackScreenAction(PinFlowState.PinSavedState)
        (vm.dialogResult as MutableLiveData<PinVm.DialogResult>).value = PinVm.DialogResult.SUCCESS
    }
}
