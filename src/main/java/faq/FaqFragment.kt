package faq

import androidx.fragment.app.viewModels
import com.dalvezo.crackle.ui.settings.faq.FaqVm
import com.jalvalor.androidtv.R
import dagger.hilt.android.AndroidEntryPoint
import viewmodel.BaseViewModel

@AndroidEntryPoint
class FaqFragment : HiltBindingFragment() {
    override fun getLayoutRes(): Int = R.layout.fragment_faq

    private val viewModel: FaqVm by viewModels()

    /**
     * Hands the base class the same lazily created instance this fragment uses.
     */
    override fun createViewModel(): BaseViewModel? = viewModel

}
