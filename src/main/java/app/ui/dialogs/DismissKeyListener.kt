/*
 * Handles Back on the dialog when the key is released. It blocks Back for configs that cannot be
 * cancelled. Otherwise it runs the retry dialog's secondary callback or onDismiss, then dismisses
 * the fragment.
 */
package app.ui.dialogs

import android.content.DialogInterface
import android.view.KeyEvent

class DismissKeyListener(
    private val config: DialogConfig,
    private val fragment: DefaultDialogFragment
): DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        // Only the release acts, so one press triggers one dismissal; the down event returns false
        // and passes on.
        if (keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_UP) {
            if (!config.cancelable) {
                // consume the key without dismissing
                return true
            }
            if (config is DialogConfig.RetryDialogConfig) {
                config.onSecondaryClick?.invoke()
            } else {
                config.onDismiss?.invoke()
            }
            fragment.dismiss()
            return true
        }
        return false
    }
}
