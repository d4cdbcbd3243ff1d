package app.ui.dialogs

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

/**
 * Shows the dialog of [vm] each time it sets one.
 */
class DialogObserver<T>(private val vm: T, private val activity: FragmentActivity) : Observer<DialogConfig>
        where T : ViewModel, T : DialogViewModel {
    override fun onChanged(value: DialogConfig) {
        DefaultDialogFragment.show(vm::class, activity.supportFragmentManager)
    }
}

/**
 * Takes the shown dialog down.
 */
class DismissObserver(private val activity: FragmentActivity) : Observer<Unit> {
    override fun onChanged(value: Unit) {
        DefaultDialogFragment.dismissExisting(activity.supportFragmentManager)
    }
}

/**
 * Shows and takes down, over the fragment's activity, the dialogs of the activity-scoped [vm].
 */
fun <T> observeDialogs(fragment: Fragment, vm: T) where T : ViewModel, T : DialogViewModel {
    vm.config.observe(fragment.viewLifecycleOwner, DialogObserver(vm, fragment.requireActivity()))
    vm.dismissEvent.observe(fragment.viewLifecycleOwner, DismissObserver(fragment.requireActivity()))
}
