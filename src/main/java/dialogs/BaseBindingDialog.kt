package dialogs

import android.content.Context
import androidx.databinding.ViewDataBinding
import app.ui.base.BaseVmDialogFragment
import dagger.hilt.android.internal.managers.FragmentComponentManager
import viewmodel.BaseViewModel

/**
 * Base of the full-screen dialogs written against a binding only (the closed-captions dialog): the
 * view model and view setup under the names those dialogs give them. As Hilt's base of an
 * entry-point dialog, it has the fragment component inject it once attached.
 */
abstract class BaseBindingDialog<BindingType : ViewDataBinding> : BaseVmDialogFragment<BindingType, BaseViewModel>() {

    abstract fun createViewModel(): BaseViewModel

    open fun onViewReady() {}

    override fun getViewModel(): BaseViewModel = createViewModel()

    override fun bindViews() = onViewReady()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (FragmentComponentManager(this).generatedComponent() as Injector).inject(this)
    }

    /** The fragment component's entry point for these dialogs' fields. */
    interface Injector {
        fun inject(dialog: BaseBindingDialog<*>)
    }
}
