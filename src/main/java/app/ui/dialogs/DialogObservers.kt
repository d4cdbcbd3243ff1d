package app.ui.dialogs

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import app.callbacks.DispatchingCallback
import app.media.SwitchCallback

/**
 * Shows and takes down, in the fragment's parent manager, the dialogs of the activity-scoped [vm].
 */
fun <T> observeDialogs(fragment: Fragment, vm: T) where T : ViewModel, T : DialogViewModel {
    vm.config.observe(fragment.viewLifecycleOwner, DispatchingCallback(vm, fragment))
    vm.dismissEvent.observe(fragment.viewLifecycleOwner, SwitchCallback(fragment))
}
