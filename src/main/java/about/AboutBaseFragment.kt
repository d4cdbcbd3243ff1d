package about

import androidx.databinding.ViewDataBinding
import app.base.BaseBindingFragment
import com.dalvezo.crackle.ui.settings.neilson.AboutNeilsonVm

/**
 * The ratings-measurement page's base: a static data-bound page whose view model is a property.
 */
abstract class AboutBaseFragment : BaseBindingFragment<ViewDataBinding, AboutNeilsonVm>() {
    abstract val viewModel: AboutNeilsonVm

    override fun createViewModel() = viewModel
}
