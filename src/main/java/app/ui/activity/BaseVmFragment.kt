/*
 * Gives binding fragments an ActivityVm shared at activity scope, so several fragments can react
 * to one reconnect signal.
 */
package app.ui.activity

import androidx.databinding.ViewDataBinding
import androidx.fragment.app.activityViewModels
import app.base.BaseBindingFragment
import com.dalvezo.crackle.ui.ActivityVm
import app.media.SwitchCallback
import viewmodel.BaseViewModel

abstract class BaseVmFragment<BindingType : ViewDataBinding, Vm : BaseViewModel> : BaseBindingFragment<BindingType, Vm>() {

    companion object {
        const val defaultFlags = 0
    }

    val activityVm: ActivityVm by activityViewModels()

    fun observeActivityEvent(action: () -> Unit) {
        // Observing with viewLifecycleOwner stops the action from firing once the fragment's view
        // is destroyed.
        activityVm.reconnectedEvents.observe(viewLifecycleOwner, SwitchCallback(action))
    }

}
