package dialogs

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.ui.dialogs.DialogConfig
import com.dalvezo.crackle.ui.ActivityVm
import com.dalvezo.crackle.widget.ConnectionLostView

/**
 * Shows the activity's retry dialog with the title and message (MainActivity shows each config the
 * view model is given): its button retries, its second button goes back.
 */
fun showErrorDialog(fragment: Fragment, title: String, message: String, listener: ConnectionLostView.Listener) {
    ViewModelProvider(fragment.requireActivity())[ActivityVm::class.java].setConfig(
        DialogConfig.RetryDialogConfig(title = title, message = message, onDismiss = listener::onRetry, onSecondaryClick = listener::onBack)
    )
}
