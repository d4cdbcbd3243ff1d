/*
 * A callable that emits a home event and leaves exitDialogShown untouched.
 */
package app.ui.activity

import com.dalvezo.crackle.ui.ActivityVm
import app.common.asMutable

class EmitHomeEventLambda(val activityVm: ActivityVm) : () -> Unit {

    override operator fun invoke() {
        activityVm.homeEvents.asMutable().value = Unit
    }
}
