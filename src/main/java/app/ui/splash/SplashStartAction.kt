/*
 * Callback that, when invoked, fires the view model's retry event with Unit.
 */
package app.ui.splash

import app.common.asMutable
import com.dalvezo.crackle.ui.splash.SplashVm

internal class SplashStartAction(val vm: SplashVm) : Function0<Unit> {
    override fun invoke() {
        vm.retryEvent.asMutable().setValue(Unit)
    }
}
