package app.ui.activity

import com.dalvezo.crackle.ui.ActivityVm
import common.asMutable

class EmitHomeEventAndResetLambda(val activityVm: ActivityVm) : () -> Unit {

    override operator fun invoke() {
        asMutable(activityVm.homeEvents).value = Unit
        // Emits home first, then clears exitDialogShown, unlike the plain lambda.
        activityVm.exitDialogShown = false;
    }
}
