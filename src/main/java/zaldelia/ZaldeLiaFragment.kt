/*
 * Shows a settings check box, routing container clicks and box changes to handlers built with this
 * fragment. It sets the box's initial state from the view model's ccpa string.
 */
package zaldelia

import androidx.fragment.app.viewModels
import com.dalvezo.crackle.ui.settings.info_sharing.ZaldeLiaVm
import com.jalvalor.androidtv.R
import app.databinding.SettingsCheckBaseBinding
import app.ui.listeners.ClickHandler

class ZaldeLiaFragment : DataBindingFragment() {
    override val viewModel by viewModels<ZaldeLiaVm>()

    override fun getLayoutRes(): Int {
        return R.layout.fragment_info_sharing
    }

    /**
     * Each cast assumes the binding is a SettingsCheckBaseBinding; any other type throws
     * ClassCastException.
     */
    override fun bindViews() {
        (binding as SettingsCheckBaseBinding).container.setOnClickListener(ClickHandler(this))
        (binding as SettingsCheckBaseBinding).checkBox.setOnCheckedChangeListener(SharingToggleListener(this))
        // For example, "1YYN" gives checked, while "1YN" fails the length test, so index 2 is
        // never read.
        with(binding as SettingsCheckBaseBinding) {
            val usPrivacyCode = viewModel
                .getSetting()
                .ccpa
            // Checked when the four-character privacy code has 'Y' at index 2
            setChecked(
                usPrivacyCode.length == 4 &&
                        usPrivacyCode[2] == 'Y'
            )
        }
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
