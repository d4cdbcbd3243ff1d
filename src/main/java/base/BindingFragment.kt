package base

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import app.base.BaseBindingFragment
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import viewmodel.BaseViewModel

/**
 * A screen with its view model as a property, set up once its view is created. Not a Hilt
 * fragment itself: its view models come from the activity's component.
 */
abstract class BindingFragment<BindingType : ViewDataBinding> : BaseBindingFragment<BindingType, BaseViewModel>() {

    abstract val viewModel: BaseViewModel

    override fun createViewModel(): BaseViewModel = viewModel

    open fun onViewCreated() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewCreated()
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = HiltViewModelFactory.createInternal(
            requireActivity(), this, arguments, super.defaultViewModelProviderFactory
        )
}
