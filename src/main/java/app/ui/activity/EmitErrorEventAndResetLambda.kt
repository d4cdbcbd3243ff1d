/*
 * A callable that pushes Unit into the activity's error events, then clears exitDialogShown.
 */
package app.ui.activity

import com.dalvezo.crackle.ui.ActivityVm
import app.common.asMutable

class EmitErrorEventAndResetLambda(val activityVm: ActivityVm) : () -> Unit {

    override operator fun invoke() {
        activityVm.errorEvents.asMutable().value = Unit
        activityVm.exitDialogShown = false;
    }
}
