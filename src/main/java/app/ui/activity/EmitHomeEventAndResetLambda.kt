/*
 * A callable that pushes Unit into the activity's home events, then clears exitDialogShown.
 */
package app.ui.activity

import com.dalvezo.crackle.ui.ActivityVm
import app.common.asMutable

class EmitHomeEventAndResetLambda(val activityVm: ActivityVm) : () -> Unit {

    override operator fun invoke() {
        activityVm.homeEvents.asMutable().value = Unit
        activityVm.exitDialogShown = false;
    }
}
