package app.ui.splash

import app.common.LiveDataUtils
import com.dalvezo.crackle.ui.splash.SplashVm

internal class SplashStartAction(val vm: SplashVm) : Function0<Unit> {
    override fun invoke() {
        // Emits Unit on vm.retryEvent through its mutable view.
        LiveDataUtils.toMutable(vm.retryEvent).l(Unit)
    }
}
