package zaldelia

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import app.base.BaseBindingFragment
import com.dalvezo.crackle.ui.settings.info_sharing.ZaldeLiaVm

/**
 * The info-sharing screen's base: a data-bound screen whose view model is a property and whose
 * views are bound once the binding is made.
 */
abstract class DataBindingFragment : BaseBindingFragment<ViewDataBinding, ZaldeLiaVm>() {
    abstract val viewModel: ZaldeLiaVm

    abstract fun bindViews()

    override fun createViewModel() = viewModel

    override fun onViewReady() = bindViews()

    /**
     * Its view model takes the session store, so the activity's factory (the composition root)
     * makes it.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = requireActivity().defaultViewModelProviderFactory
}
