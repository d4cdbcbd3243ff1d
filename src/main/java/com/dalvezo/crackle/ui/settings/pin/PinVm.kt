/*
 * Holds the PIN screen's state as LiveData: number pad keys, entered input, current mode, dialog
 * outcome and an error count. showError and showSuccess build dialog configs and pass them to
 * setConfig. The configs' callbacks post results back into this class. Dismissing the error dialog
 * calls onModeSet(false), which fires unlockEvent without changing mode. Dismissing the success
 * dialog tracks the success and posts SUCCESS as the dialog result.
 */
package com.dalvezo.crackle.ui.settings.pin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.common.AppUtil
import app.common.asMutable
import app.ui.dialogs.DialogViewModel
import app.livedata.ChangeTrackingLiveData
import app.data.repository.PinRepository
import app.tracking.AnalyticsTracker
import app.tracking.PinFlowState
import app.ui.dialogs.DialogConfig
import app.settings.pin.NumberPadItem
import com.jalvalor.androidtv.R
import kotlinx.coroutines.launch
import storage.SessionStore
import viewmodel.BaseViewModel

class PinVm(
    val sessionStore: SessionStore,
    val dialogDelegate: DialogViewModel,
    val analytics: AnalyticsTracker,
    val resetPinUseCase: PinRepository
) : BaseViewModel(), DialogViewModel by dialogDelegate {
    val pinItems = MutableLiveData<List<NumberPadItem>>()
    val pinInput = MutableLiveData("")
    /**
     * Exposed read-only and written only here through asMutable; it starts in SET_PIN.
     */
    val pinMode: LiveData<PinMode> = MutableLiveData(PinMode.SET_PIN)
    val dialogResult: LiveData<DialogResult> = MutableLiveData()
    val errorCount = MutableLiveData(0)
    val unlockEvent: LiveData<Unit> = ChangeTrackingLiveData()
    override val dismissEvent: LiveData<Unit> = ChangeTrackingLiveData()

    /**
     * NONE is set at once, so a PIN screen opened next never sees the last result; the empty input
     * is posted and reaches observers on a later main-thread pass.
     */
    fun resetState() {
        dialogResult.asMutable().value = DialogResult.NONE
        pinInput.postValue("")
    }

    enum class PinMode { SET_PIN, UNLOCK, UNLOCK_PLAYBACK, SURE, RESET_PIN }
    enum class DialogResult { NONE, SUCCESS, DISMISS }

    init {
        // Number pad: digits 1 to 9, then 0 and the delete key
        AppUtil.getViewModelScope(this).launch {
            val numberPadItems = mutableListOf<NumberPadItem>().apply {
                (1..9).forEach { add(NumberPadItem.Digit("$it")) }
                add(NumberPadItem.Digit("0"))
                add(NumberPadItem.Delete)
            }
            pinItems.value = numberPadItems
        }
    }

    fun onModeSet(succeeded: Boolean) {
        // Only success puts the mode back to SET_PIN; unlockEvent is posted either way, so
        // observers hear about failed attempts too.
        if (succeeded) pinMode.asMutable().postValue(PinMode.SET_PIN)
        unlockEvent.asMutable().postValue(Unit)
    }

    fun showError() {
        // RESET_PIN gets its own error text; every other mode shares the generic message.
        val messageRes = if (pinMode.value == PinMode.RESET_PIN) R.string.pin_reset_error_message else R.string.error_message
        // Dismissing the retry dialog ends the attempt through onModeSet(false), while its
        // secondary button posts DISMISS as the dialog result instead.
        setConfig(
            DialogConfig.RetryDialogConfig(
                titleRes = R.string.invalid_pin,
                messageRes = messageRes,
                onDismiss = { onModeSet(false) },
                onSecondaryClick = { dialogResult.asMutable().postValue(DialogResult.DISMISS) }
            )
        )
    }

    fun showSuccess() {
        // As with errors, only RESET_PIN changes the message; the title and unlock icon stay the
        // same.
        val messageRes =
            if (pinMode.value == PinMode.RESET_PIN) R.string.pin_reset_success_message else R.string.pin_success_message
        // Analytics tracking and the SUCCESS result both wait for this dialog's dismissal, not for
        // it being shown.
        setConfig(
            DialogConfig.BaseDialogConfig(
                titleRes = R.string.pin_success,
                messageRes = messageRes,
                iconRes = R.drawable.ic_unlock,
                onDismiss = {
                    analytics.trackScreenAction(PinFlowState.PinSuccessfulState)
                    dialogResult.asMutable().postValue(DialogResult.SUCCESS)
                }
            )
        )
    }
}
