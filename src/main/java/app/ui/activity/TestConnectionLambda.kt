/*
 * Checks network connectivity with a loading indicator shown, then shows the connection-lost
 * dialog or emits a reconnected event.
 */
package app.ui.activity

import com.dalvezo.crackle.ui.ActivityVm
import androidx.lifecycle.viewModelScope
import app.common.asMutable
import kotlinx.coroutines.launch

class TestConnectionLambda(
    val activityVm: ActivityVm,
) : () -> Unit {

    override operator fun invoke() {
        // Running in viewModelScope cancels an unfinished check once the view model is cleared.
        activityVm.viewModelScope.launch {
            activityVm.showLoading()
            val enabled = activityVm.networkDetectUseCase.isConnected()
            activityVm.hideLoading()
            // Loading hides before either outcome; reconnect is emitted only when the check reports
            // enabled.
            if (!enabled) {
                ActivityVm.showConnectionLostDialog(activityVm)
            } else {
                activityVm.reconnectedEvents.asMutable().value = Unit
            }
        }
    }
}
