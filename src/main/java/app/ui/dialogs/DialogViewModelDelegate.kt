package app.ui.dialogs

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.livedata.ChangeTrackingLiveData

/**
 * The dialog state a view model delegates DialogViewModel to: an event with the dialog to show (once,
 * not again to a screen that observes later), and an event when it is to be taken down.
 */
class DialogViewModelDelegate : DialogViewModel {
    override val config: LiveData<DialogConfig> = ChangeTrackingLiveData()
    override val dismissEvent: LiveData<Unit> = ChangeTrackingLiveData()

    override fun setConfig(config: DialogConfig) {
        (this.config as MutableLiveData).value = config
    }
}
