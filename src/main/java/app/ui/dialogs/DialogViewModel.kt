/*
 * Contract for view models behind DefaultDialogFragment; setConfig supplies the config the
 * fragment renders.
 */
package app.ui.dialogs

import androidx.lifecycle.LiveData

interface DialogViewModel {
    val config: LiveData<DialogConfig>
    val dismissEvent: LiveData<Unit>

    fun setConfig(config: DialogConfig)

}
