package app.ui.splash

import androidx.databinding.ViewDataBinding
import app.base.BaseBindingFragment
import viewmodel.BaseViewModel

/**
 * A screen whose view model is a property, with an action to retry what failed.
 */
abstract class BaseFragment : BaseBindingFragment<ViewDataBinding, BaseViewModel>() {

    abstract val viewModel: BaseViewModel

    /**
     * Run when the user asks to try again after an error.
     */
    var retryAction: (() -> Unit)? = null
        private set

    override fun createViewModel(): BaseViewModel = viewModel

    @JvmName("retryWith")
    fun setRetryAction(action: () -> Unit) {
        retryAction = action
    }
}
