/*
 * Gives the about screen its own fragment-scoped view model and layout, with the rest of the
 * behavior inherited from the shared base.
 */
package about

import androidx.fragment.app.viewModels
import com.dalvezo.crackle.ui.settings.neilson.AboutNeilsonVm
import com.jalvalor.androidtv.R

class AboutNeilsonFragment : AboutBaseFragment() {
    override val viewModel: AboutNeilsonVm by viewModels()

    override fun getLayoutRes(): Int = R.layout.fragment_about_neilson
}
