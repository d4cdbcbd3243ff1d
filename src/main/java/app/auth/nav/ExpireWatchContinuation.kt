/*
 * After a fixed wait, reports the activation code as timed out, posts the view model's cancel
 * event and cancels its jobs. If the calling coroutine is cancelled during the wait, none of the
 * three happen.
 */
package app.auth.nav

import app.tracking.Page
import com.dalvezo.crackle.ui.authentication.ActivateCodeVm
import kotlinx.coroutines.delay

class ExpireWatchContinuation(
    private val vm: ActivateCodeVm
) {
    suspend fun run() {
        // 3 * 60 * 1000 = 180000 ms, which is three minutes.
        delay(3 * 60 * 1000/*ms*/)
        vm.analyticsService.trackCodeTimeout(
            vm.code.value ?: "",
            vm.deviceInfoUseCase.deviceId,
            Page.ACTIVATION
        )
        vm.cancelEvent.postValue(Unit)
        vm.cancelJobs()
    }
}
