package zaldelia

import android.widget.CompoundButton

/**
 * The info-sharing check box: each change is saved as the do-not-sell choice.
 */
class SharingToggleListener(private val fragment: ZaldeLiaFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
        fragment.viewModel.setDoNotSell(checked)
    }
}
