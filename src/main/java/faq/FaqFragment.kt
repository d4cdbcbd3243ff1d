/*
 * Hilt-injected fragment that shows the fragment_faq layout and hands its fragment-scoped FaqVm,
 * obtained lazily through viewModels, to the base class via createViewModel.
 */
package faq

import androidx.fragment.app.viewModels
import com.dalvezo.crackle.ui.settings.faq.FaqVm
import com.jalvalor.androidtv.R
import androidx.databinding.ViewDataBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class FaqFragment : HiltBindingFragment<ViewDataBinding, FaqVm>() {
    override fun getLayoutRes(): Int = R.layout.fragment_faq

    private val viewModel: FaqVm by viewModels()

    override fun createViewModel(): FaqVm = viewModel

}
