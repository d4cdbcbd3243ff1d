/*
 * Adds deep-link loading observation on top of the activity-scoped fragment base.
 */
package app.ui.activity

import androidx.databinding.ViewDataBinding
import app.media.SwitchCallback
import viewmodel.BaseViewModel

abstract class ObservingFragment<BindingType : ViewDataBinding, Vm : BaseViewModel> : BaseVmFragment<BindingType, Vm>() {

    companion object {
        const val defaultFlags2 = 0

    }

    override fun onViewReady() {
        // The fragment itself is handed to SwitchCallback, and the observer is tied to the view's
        // lifecycle.
        createViewModel().deepLinkLoading.observe(viewLifecycleOwner, SwitchCallback(this))
    }

}
