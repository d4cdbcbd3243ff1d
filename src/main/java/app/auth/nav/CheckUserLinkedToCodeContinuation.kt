package app.auth.nav

import app.tracking.Page
import com.dalvezo.crackle.ui.authentication.ActivateCodeVm
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class CheckUserLinkedToCodeContinuation(
    private val scope: CoroutineScope,
    private val vm: ActivateCodeVm,
    private val code: String
) {
    // Polls every 5 seconds while the scope is active until the code is linked to a user
    suspend fun run() {
        while (scope.isActive) {
            // getOrNull turns a failed request into "not linked yet", so it is retried on the next
            // round.
            vm
                .authenticationUseCase
                .requestDeviceCode(code)
                .getOrNull()
                ?.let { res ->
                    vm.userInfoUseCase.saveUserSession(res.user, res.auth)
                    vm.linkedEvent.postValue(Unit)
                    vm.cancelJobs()

                    // Success ends the loop at once, so the expiry check below is skipped.
                    return
                }

            // Reached only when no user came back. Once past expireDate, the code timeout is tracked
            // and cancelEvent is posted.
            if (Date()
                    .after(vm.expireDate)
            ) {
                vm.analyticsService.trackCodeTimeout(
                    code,
                    vm.deviceInfoUseCase.deviceId,
                    Page.ACTIVATION
                )
                vm.cancelEvent.postValue(Unit)
                vm.cancelJobs()
            }

            delay(5000)
        }
    }
}
