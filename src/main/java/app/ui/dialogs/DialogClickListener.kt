package app.ui.dialogs

import android.view.View

/**
 * The dialog's buttons, by kind: 0 the main button (onDismiss), 1 the second button of a retry
 * dialog (onSecondaryClick). Either takes the dialog down.
 */
class DialogClickListener(
    private val fragment: DefaultDialogFragment,
    private val config: DialogConfig,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind == 0) {
            config.onDismiss?.invoke()
        } else if (config is DialogConfig.RetryDialogConfig) {
            config.onSecondaryClick?.invoke()
        }
        fragment.dismiss()
    }
}
