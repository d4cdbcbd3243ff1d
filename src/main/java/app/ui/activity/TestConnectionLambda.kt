package app.ui.activity

import com.dalvezo.crackle.ui.ActivityVm
import common.asMutable
import common.getViewModelScope
import kotlinx.coroutines.launch

class TestConnectionLambda(
    val activityVm: ActivityVm,
) : () -> Unit {

    override operator fun invoke() {
        getViewModelScope(activityVm).launch {
            activityVm.showLoading()
            val enabled = activityVm.networkDetectUseCase.fetchEnabled()
            activityVm.hideLoading()
            // Loading hides before either outcome; exit is emitted only when the check reports
            // enabled.
            if (!enabled) {
                activityVm.showConnectionLostDialog()
            } else {
                asMutable(activityVm.exitEvents).value = Unit
            }
        }
    }
}
