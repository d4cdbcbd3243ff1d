package app.ui.activity

import com.dalvezo.crackle.ui.ActivityVm
import common.asMutable

class EmitErrorEventAndResetLambda(val activityVm: ActivityVm) : () -> Unit {

    override operator fun invoke() {
        asMutable(activityVm.errorEvents).value = Unit
        // Error event goes out first, then exitDialogShown is cleared.
        activityVm.exitDialogShown = false;
    }
}
