/*
 * Binds a PIN-entry screen layout to a PinVm, turning its pin mode, pin input, pin items and error
 * count into the title, subtitle, footer text and icon, footer content description, cancel button
 * text and number-pad list. Clicks on the footer and action button come back through onItemClick,
 * which moves the PIN flow forward or backward depending on the current mode. Observed LiveData
 * changes reach onFieldChange, which sets a bit in mDirtyFlags and so schedules a rebind.
 * executeBindings then takes a snapshot of those bits, derives further bits that record each mode
 * decision, and writes only the views those bits select. mDirtyFlags is shared between threads and
 * is only read or written inside synchronized(this).
 */
package app.databinding

import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.library.baseAdapters.BR
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.common.AppUtil
import app.common.asMutable
import app.tracking.PinFlowState
import app.ui.dialogs.DialogConfig
import app.ui.listener.IndexedClickListener
import androidx.appcompat.content.res.AppCompatResources
import ui.text.TextViewUtils
import app.settings.pin.NumberPadAdapter
import app.settings.pin.NumberPadItem
import app.settings.pin.PinResetCallback
import com.dalvezo.crackle.ui.settings.pin.PinView
import com.dalvezo.crackle.ui.settings.pin.PinVm
import com.dalvezo.crackle.ui.settings.pin.PinVm.DialogResult
import com.dalvezo.crackle.ui.settings.pin.PinVm.PinMode
import app.settings.pin.validateResetPinEntered
import app.settings.pin.validateSetPin
import com.dalvezo.essentials.widget.FocusableConstraintLayout
import com.dalvezo.essentials.widget.TvHorizontalRv
import com.jalvalor.androidtv.R
import kotlinx.coroutines.launch

/**
 * Receives the slot array produced by mapBindings and casts each slot to the view type PinBinding
 * expects, so slot order and casts must change together with the layout. The 4 passed to
 * PinBinding matches the four local field ids (0 to 3) handled in onFieldChange. The class
 * implements ItemClickCallback so the two IndexedClickListener fields can route clicks back to
 * onItemClick.
 */
class PinSettingsBinding private constructor(
    component: DataBindingComponent?, view: View, bindings: Array<Any?>
) : PinBinding(component, view,
    4,
    bindings[12] as FocusableConstraintLayout?,
    bindings[5] as AppCompatTextView?,
    bindings[13] as Guideline?,
    bindings[2] as AppCompatTextView?,
    bindings[9] as PinView?,
    bindings[11] as PinView?,
    bindings[7] as Guideline?,
    bindings[6] as AppCompatImageView?,
    bindings[1] as AppCompatTextView?,
    bindings[3] as TvHorizontalRv?,
    bindings[8] as PinView?,
    bindings[4] as AppCompatTextView?,
    bindings[10] as PinView?
), IndexedClickListener.ItemClickCallback {

    /**
     * mapBindings walks the inflated view tree into 14 slots. Slots 6 to 13 are filled by id
     * through sViewsWithIds, and the remaining slots come from the layout's bound views.
     */
    constructor(component: DataBindingComponent?, view: View) :
        this(component, view, ViewDataBinding.mapBindings(component, view, 14, null, sViewsWithIds))

    // Dirty bits: 0x1 pin input, 0x2 pin items, 0x4 pin mode, 0x8 error count, 0x10 view model, 0x20 click listeners
    var mDirtyFlags: Long = -1L

    /**
     * Index 1 is the viewId that onItemClick treats as submit.
     */
    val submitClickListener  :View.OnClickListener  =  IndexedClickListener(this,1)
    /**
     * Index 2 is the viewId that onItemClick treats as dismiss or edit.
     */
    val dismissClickListener  :View.OnClickListener  =  IndexedClickListener(this,2)

    init {
    // Clears the tag on each view this binding writes to, and stores the binding on the root view
    // under R.id.dataBinding so the binding can be looked up from the view.
    this.actionButton.tag = null;this.subtitle.tag = null;(bindings[0] as ConstraintLayout).tag = null;this.title.tag = null;this.pinList.tag = null;this.footerText.tag = null;view.setTag(R.id.dataBinding, this)
    // Replaces the initial -1 with 0x20 and requests the first bind, which is also when the click
    // listeners get attached.
    invalidateAll()
    }

    /**
     * Submit (viewId 1) advances the flow for the current mode, and dismiss (viewId 2) backs out
     * of it. Any other id, or a mode that matches no branch, does nothing.
     */
    override fun onItemClick(viewId: Int, view: View?) {
        if (viewId == 1){
            // With no view model bound, the click is ignored and no analytics event is sent.
            val viewModel: PinVm = this.viewModel ?: return
            // A null pin is treated as an empty string, so it fails the length check in SET_PIN
            // and never matches a stored pin in the unlock modes.
            val pin = viewModel.pinInput.value ?: ""

            when(viewModel.pinMode.value){
                PinMode.RESET_PIN -> {
                    viewModel.analytics.trackScreenAction(PinFlowState.ResetPinState)
                    // Reset validation runs as a coroutine in the view model's scope, so the click
                    // returns immediately.
                    AppUtil.getViewModelScope(viewModel).launch { validateResetPinEntered(viewModel, pin) }
                }
                PinMode.SET_PIN -> {
                    viewModel.analytics.trackScreenAction(PinFlowState.SavePinState)
                    // For example, "12" has length 2, so an error dialog is shown and the mode
                    // stays SET_PIN. Because four digits are required here, the SURE state can
                    // rely on having at least four characters.
                    if (pin.length < 4) {
                        val error = DialogConfig.ErrorDialogConfig(
                            titleRes = R.string.invalid_pin,
                            messageRes = R.string.incorrect_pin_message
                        )
                        viewModel.setConfig(error)
                    } else {
                        // The mode changes to SURE before validateSetPin starts. The change also
                        // sets dirty bit 0x4 through the observer, which rebinds the screen to its
                        // confirmation texts.
                        viewModel.pinMode.asMutable().value = PinMode.SURE
                        AppUtil.getViewModelScope(viewModel).launch { validateSetPin(viewModel) }
                    }
                }

                PinMode.UNLOCK, PinMode.UNLOCK_PLAYBACK -> {
                    viewModel.analytics.trackScreenAction(PinFlowState.SubmitPinState)
                    // The entered pin is compared with the pin stored in the session. A mismatch
                    // shows the error state in both unlock modes.
                    if (viewModel.sessionStore.getSession().pin != pin){
                        viewModel.showError()
                    }else if (viewModel.pinMode.value == PinMode.UNLOCK_PLAYBACK){
                        viewModel.analytics.trackScreenAction(PinFlowState.PinSuccessfulState)
                        viewModel.dialogResult.asMutable().value = DialogResult.SUCCESS
                    }else{
                        viewModel.showSuccess()
                    }
                }

                // A second submit while in SURE confirms the save. A saved dialog is shown whose
                // dismiss runs PinResetCallback, and then the pin is stored.
                PinMode.SURE -> {
                    viewModel.analytics.trackScreenAction(PinFlowState.ConfirmSavePinState)

                    val success = DialogConfig.BaseDialogConfig(
                        titleRes = R.string.pin_saved_title,
                        messageRes = R.string.pin_save_message,
                        onDismiss = PinResetCallback(viewModel)
                    )

                    viewModel.setConfig(success)

                    val session = viewModel.sessionStore.getSession()
                    // copy keeps every other session field and replaces only the pin. pinInput is
                    // read again here rather than using the local value, with null again becoming
                    // an empty string.
                    viewModel.sessionStore.setSession(session.copy(
                        pin = viewModel.pinInput.value ?: ""
                    ))
                }

                else -> {}
            }


        }
        else if (viewId == 2) {
            val viewModel: PinVm = this.viewModel ?: return

            // RESET_PIN, SET_PIN and both unlock modes all close the dialog with DISMISS. Only
            // SURE behaves differently.
            when (viewModel.pinMode.value) {
                PinMode.RESET_PIN -> {
                    viewModel.dialogResult.asMutable().value = DialogResult.DISMISS
                }

                PinMode.SET_PIN -> {
                    viewModel.dialogResult.asMutable().value = DialogResult.DISMISS
                }

                PinMode.UNLOCK, PinMode.UNLOCK_PLAYBACK -> {
                    viewModel.dialogResult.asMutable().value = DialogResult.DISMISS
                }
                PinMode.SURE -> {
                    viewModel.analytics.trackScreenAction(PinFlowState.EditPinState)
                    // In SURE the action button acts as "edit": instead of closing, control is
                    // handed back to onModeSet(true).
                    viewModel.onModeSet(true)
                }

                else -> {}
            }
            // Runs for every dismiss click that has a view model, whatever the mode. Through the
            // observer it sets dirty bit 0x8.
            viewModel.errorCount.value = 0
        }
    }

    /**
     * Sets only bit 0x20, yet that is enough to redo everything. 0x20 falls inside each group mask
     * in executeBindings (0x3F, 0x32, 0x3D and 0x34), and it is the only bit that attaches the
     * click listeners.
     */
    override fun invalidateAll() {
    synchronized(this) {
            mDirtyFlags = 32L
        }
        requestRebind()
    }

    /**
     * Any set bit, whether an input change or the 0x20 from invalidateAll, counts as a pending
     * bind.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    /**
     * The localFieldId values are the ids used with updateLiveDataRegistration in executeBindings:
     * 0 is pinInput, 1 is pinItems, 2 is pinMode and 3 is errorCount. Returning true signals that
     * a rebind is needed.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return when   (localFieldId) {
                0  -> onChangeViewModelPinInput( `object` as MutableLiveData<*>?, fieldId)
                1  -> onChangeViewModelPinItems( `object` as LiveData<*>?, fieldId)
                2  -> onChangeViewModelPinMode( `object` as LiveData<*>?, fieldId)
                3  -> onChangeViewModelErrorCount( `object` as MutableLiveData<*>?, fieldId)
                else   -> false
        }
    }

    /**
     * A LiveData change is reported as BR._all. Only that id marks the bit; any other field id
     * returns false and causes no rebind.
     */
    private fun onChangeViewModelPinInput( ViewModelPinInput: MutableLiveData<*>?, fieldId: Int): Boolean {
        return when   (fieldId) {
                 BR._all -> {
                    synchronized(this) {
                            mDirtyFlags = mDirtyFlags or 0x1
                    }
                    return true
                }
                else   -> false
        }
    }

    /**
     * Marks bit 0x2, which selects only the number-pad list update guarded by mask 0x32.
     */
    private fun onChangeViewModelPinItems( ViewModelPinItems: LiveData<*>?, fieldId: Int): Boolean {
        return when   (fieldId) {
                 BR._all -> {
                    synchronized(this) {
                            mDirtyFlags = mDirtyFlags or 0x2
                    }
                    return true
                }
                else   -> false
        }
    }

    /**
     * Marks bit 0x4, which falls inside masks 0x3D and 0x34, so every mode-dependent text and the
     * footer icon are recomputed.
     */
    private fun onChangeViewModelPinMode( ViewModelPinMode: LiveData<*>?, fieldId: Int): Boolean {
        return when   (fieldId) {
                 BR._all -> {
                    synchronized(this) {
                            mDirtyFlags = mDirtyFlags or 0x4
                    }
                    return true
                }
                else   -> false
        }
    }

    /**
     * Marks bit 0x8. Through mask 0x3D this reaches the mode decisions and, from there, the
     * error-dependent footer text.
     */
    private fun onChangeViewModelErrorCount( ViewModelErrorCount: MutableLiveData<*>?, fieldId: Int): Boolean {
        return when   (fieldId) {
                 BR._all -> {
                    synchronized(this) {
                            mDirtyFlags = mDirtyFlags or 0x8
                    }
                    return true
                }
                else   -> false
        }
    }

    /**
     * Marks bit 0x10, notifies observers of property 9 and schedules a rebind. Any other variable
     * id returns false to show it was not accepted.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean  {
        // 9 is the binding id of the view-model variable
        if (9 == variableId) {
            this.viewModel  =  variable as PinVm?
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x10
            }
            notifyPropertyChanged(9)
            requestRebind()
            return true
        }
        return false
    }

    /**
     * The low bits 0x1 to 0x20 are inputs. Every higher bit is set only during this pass, and each
     * records which side of a mode test applies so that later blocks know which string to load.
     * Example for RESET_PIN: it is not SET_PIN, UNLOCK or UNLOCK_PLAYBACK, which sets 0x4000000
     * and 0x10000, and isResetPin then picks reset_pin and unlock_desc. isSubmitMode is true,
     * giving submit_pin and cancel, and the footer description becomes submit_pin.
     */
    override fun executeBindings() {
        val modeResetPin = PinMode.RESET_PIN
        val modeUnlock = PinMode.UNLOCK
        val modeUnlockPlayback = PinMode.UNLOCK_PLAYBACK
        var dirtyFlags: Long
        synchronized(this) {
            // Taking the snapshot and clearing the field under the lock means a change that
            // arrives mid-bind sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }

        val viewModel = this.viewModel
        var viewModelPinMode: LiveData<PinMode>? = null
        var mode: PinMode? = null
        var isSetPin = false
        var lockDrawable: Drawable? = null
        var pinItems: List<*>? = null

        if ((dirtyFlags and 0x3FL) != 0L) {

            // 0x32 covers pin items, view model and listeners, so a new view model or a full
            // invalidation also reloads the list.
            if ((dirtyFlags and 0x32L) != 0L) {
                val viewModelPinItems = viewModel?.pinItems
                // Registers pinItems under local id 1 so its later changes reach
                // onChangeViewModelPinItems.
                updateLiveDataRegistration(1, viewModelPinItems)
                pinItems = viewModelPinItems?.value
            }
            // 0x3D covers every input bit except pin items.
            if ((dirtyFlags and 0x3DL) != 0L) {
                viewModelPinMode = viewModel?.pinMode
                updateLiveDataRegistration(2, viewModelPinMode)
                mode = viewModelPinMode?.value
                isSetPin = mode == PinMode.SET_PIN

                // SET_PIN sets 0x800, 0x8000, 0x800000 and 0x200000000. Any other mode sets the
                // paired lower bits 0x400, 0x4000, 0x400000 and 0x100000000, which the blocks
                // below use to go on testing the unlock, playback and reset modes.
                if ((dirtyFlags and 0x34L) != 0L) {
                    if (isSetPin) {
                        dirtyFlags = dirtyFlags or 0x800L or 0x8000L or 0x800000L or 0x200000000L
                    } else {
                        dirtyFlags = dirtyFlags or 0x400L or 0x4000L or 0x400000L or 0x100000000L
                    }
                }

                if ((dirtyFlags and 0x3DL) != 0L) {
                    if (isSetPin) {
                        // 0x1000000, set when the mode is not SET_PIN, later enables the
                        // submit-mode branches and the submit_pin footer text.
                        dirtyFlags = dirtyFlags or 0x2000000L
                    } else {
                        dirtyFlags = dirtyFlags or 0x1000000L
                    }
                }

                if ((dirtyFlags and 0x34L) != 0L) {
                    val isSure = mode == PinMode.SURE
                    dirtyFlags = dirtyFlags or (if (isSure) 0x200L else 0x100L)
                    // SURE shows the ok icon and every other mode shows the key icon. The drawable
                    // is loaded here and applied only when 0x34 is set.
                    lockDrawable = AppCompatResources.getDrawable(footerText.context, if (isSure) R.drawable.ic_ok else R.drawable.ic_key)
                }
            }
        }

        var isUnlock = false
        var isUnlockPlayback = false
        // 0x101404400 is the union of the not-SET_PIN bits. pinMode is read again because
        // viewModelPinMode is still null when 0x3D was not dirty.
        if ((dirtyFlags and 0x101404400L) != 0L) {
            if (viewModel != null) {
                viewModelPinMode = viewModel.pinMode
            }
            updateLiveDataRegistration(2, viewModelPinMode)
            if (viewModelPinMode != null) {
                mode = viewModelPinMode.value
            }

            // Records whether the mode is UNLOCK (0x2000) or not (0x1000). The nested checks only
            // fire when the playback test has already added 0x100000 or 0x4000000000.
            if ((dirtyFlags and 0x1004400L) != 0L) {
                isUnlock = mode == modeUnlock
                dirtyFlags = dirtyFlags or (if (isUnlock) 0x2000L else 0x1000L)
                if ((dirtyFlags and 0x100000L) != 0L) {
                    dirtyFlags = dirtyFlags or (if (isUnlock) 0x20000L else 0x10000L)
                }
                if ((dirtyFlags and 0x4000000000L) != 0L) {
                    dirtyFlags = dirtyFlags or (if (isUnlock) 0x8000000L else 0x4000000L)
                }
            }

            // Tests UNLOCK_PLAYBACK. A false result sets 0x100000 and 0x4000000000, which the next
            // block picks up to look again at UNLOCK for the description and title.
            if ((dirtyFlags and 0x100400000L) != 0L) {
                isUnlockPlayback = mode == modeUnlockPlayback
                if ((dirtyFlags and 0x100000000L) != 0L) {
                    dirtyFlags = dirtyFlags or (if (isUnlockPlayback) 0x200000L else 0x100000L)
                }
                if ((dirtyFlags and 0x400000L) != 0L) {
                    dirtyFlags = dirtyFlags or (if (isUnlockPlayback) 0x8000000000L else 0x4000000000L)
                }
            }
        }

        // Handles the not-playback bits set just above and re-derives the UNLOCK result for the
        // description (0x20000 or 0x10000) and title (0x8000000 or 0x4000000) paths.
        if ((dirtyFlags and 0x4000100000L) != 0L) {
            if (viewModel != null) {
                viewModelPinMode = viewModel.pinMode
            }
            updateLiveDataRegistration(2, viewModelPinMode)
            if (viewModelPinMode != null) {
                mode = viewModelPinMode.value
            }
            isUnlock = mode == modeUnlock
            if ((dirtyFlags and 0x1004400L) != 0L) {
                dirtyFlags = dirtyFlags or (if (isUnlock) 0x2000L else 0x1000L)
            }
            if ((dirtyFlags and 0x100000L) != 0L) {
                dirtyFlags = dirtyFlags or (if (isUnlock) 0x20000L else 0x10000L)
            }
            if ((dirtyFlags and 0x4000000000L) != 0L) {
                dirtyFlags = dirtyFlags or (if (isUnlock) 0x8000000L else 0x4000000L)
            }
        }

        // Not UNLOCK, so the test moves on to UNLOCK_PLAYBACK using the same pattern.
        if ((dirtyFlags and 0x1000L) != 0L) {
            isUnlockPlayback = mode == modeUnlockPlayback
            if ((dirtyFlags and 0x100000000L) != 0L) {
                dirtyFlags = dirtyFlags or (if (isUnlockPlayback) 0x200000L else 0x100000L)
            }
            if ((dirtyFlags and 0x400000L) != 0L) {
                dirtyFlags = dirtyFlags or (if (isUnlockPlayback) 0x8000000000L else 0x4000000000L)
            }
        }

        var titleText: String?
        var descriptionText: String?
        var isResetPin: Boolean
        // 0x4010000 is set only when the mode is neither UNLOCK nor UNLOCK_PLAYBACK. RESET_PIN
        // then picks the reset strings, and any remaining mode other than SET_PIN gets the "are
        // you sure" strings.
        if ((dirtyFlags and 0x4010000L) != 0L) {
            isResetPin = mode == modeResetPin
            if ((dirtyFlags and 0x4000000L) != 0L) {
                dirtyFlags = dirtyFlags or (if (isResetPin) 0x800000000L else 0x400000000L)
            }
            if ((dirtyFlags and 0x10000L) != 0L) {
                dirtyFlags = dirtyFlags or (if (isResetPin) 0x2000000000L else 0x1000000000L)
            }
            titleText = if ((dirtyFlags and 0x4000000L) != 0L) {
                title.resources.getString(if (isResetPin) R.string.reset_pin else R.string.are_you_sure_title)
            } else {
                null
            }
            descriptionText = if ((dirtyFlags and 0x10000L) != 0L) {
                subtitle.resources.getString(if (isResetPin) R.string.unlock_desc else R.string.are_you_sure_desc)
            } else {
                null
            }
        } else {
            titleText = null
            isResetPin = false
            descriptionText = null
        }

        val showsSubmit: Boolean
        if ((dirtyFlags and 0x1004400L) != 0L) {
            // Both unlock modes use the submit and cancel labels. 0x10000000000 marks the case
            // where the RESET_PIN test has to be repeated.
            showsSubmit = isUnlock || isUnlockPlayback
            dirtyFlags = dirtyFlags or (if (showsSubmit) 0x20000000000L else 0x10000000000L)
        } else {
            showsSubmit = false
        }

        // These four blocks overwrite the title and description for the unlock and playback modes,
        // with the unlock_content strings used for playback.
        if ((dirtyFlags and 0x100000L) != 0L) {
            if (isUnlock) {
                descriptionText = subtitle.resources.getString(R.string.unlock_desc)
            }
        } else {
            descriptionText = null
        }
        if ((dirtyFlags and 0x4000000000L) != 0L) {
            if (isUnlock) {
                titleText = title.resources.getString(R.string.unlock_title)
            }
        } else {
            titleText = null
        }
        if ((dirtyFlags and 0x100000000L) != 0L) {
            if (isUnlockPlayback) {
                descriptionText = subtitle.resources.getString(R.string.unlock_content_desc)
            }
        } else {
            descriptionText = null
        }
        if ((dirtyFlags and 0x400000L) != 0L) {
            if (isUnlockPlayback) {
                titleText = title.resources.getString(R.string.unlock_content_title)
            }
        } else {
            titleText = null
        }
        // SET_PIN sets its own title and description last, so it takes priority over the values
        // chosen above.
        if ((dirtyFlags and 0x34L) != 0L) {
            if (isSetPin) {
                titleText = title.resources.getString(R.string.set_pin_title)
            }
            if (isSetPin) {
                descriptionText = subtitle.resources.getString(R.string.pin_desc)
            }
        } else {
            descriptionText = null
            titleText = null
        }

        if ((dirtyFlags and 0x10000000000L) != 0L) {
            isResetPin = mode == modeResetPin
            if ((dirtyFlags and 0x4000000L) != 0L) {
                dirtyFlags = dirtyFlags or (if (!isResetPin) 0x400000000L else 0x800000000L)
            }
            if ((dirtyFlags and 0x10000L) != 0L) {
                dirtyFlags = dirtyFlags or (if (!isResetPin) 0x1000000000L else 0x2000000000L)
            }
        }

        var submitText: String?
        var cancelText: String?
        val isSubmitMode: Boolean
        if ((dirtyFlags and 0x1004400L) != 0L) {
            // Submit mode covers RESET_PIN and both unlock modes. Otherwise, which here means
            // SURE, the footer says yes_save_pin and the action button says edit_pin.
            isSubmitMode = isResetPin || showsSubmit
            if ((dirtyFlags and 0x4000L) != 0L) {
                dirtyFlags = dirtyFlags or (if (isSubmitMode) 0x80L else 0x40L)
            }
            if ((dirtyFlags and 0x400L) != 0L) {
                dirtyFlags = dirtyFlags or (if (isSubmitMode) 0x80000L else 0x40000L)
            }
            if ((dirtyFlags and 0x1000000L) != 0L) {
                dirtyFlags = dirtyFlags or (if (isSubmitMode) 0x20000000L else 0x10000000L)
            }
            submitText = if ((dirtyFlags and 0x4000L) != 0L) {
                footerText.resources.getString(if (isSubmitMode) R.string.submit_pin else R.string.yes_save_pin)
            } else {
                null
            }
            cancelText = if ((dirtyFlags and 0x400L) != 0L) {
                actionButton.resources.getString(if (isSubmitMode) R.string.cancel else R.string.edit_pin)
            } else {
                null
            }
        } else {
            submitText = null
            isSubmitMode = false
            cancelText = null
        }
        // SET_PIN overrides both labels with cancel and save_pin.
        if ((dirtyFlags and 0x34L) != 0L) {
            if (isSetPin) {
                cancelText = actionButton.resources.getString(R.string.cancel)
            }
            if (isSetPin) {
                submitText = footerText.resources.getString(R.string.save_pin)
            }
        } else {
            submitText = null
            cancelText = null
        }

        val hasNoErrors: Boolean
        // This branch is reached only when not in submit mode, in practice SURE. An errorCount of
        // null counts as zero, and zero errors sets 0x80000000.
        if ((dirtyFlags and 0x10000000L) != 0L) {
            val viewModelErrorCount = viewModel?.errorCount
            updateLiveDataRegistration(3, viewModelErrorCount)
            val errorCount = viewModelErrorCount?.value
            hasNoErrors = (errorCount ?: 0) == 0
            dirtyFlags = dirtyFlags or (if (hasNoErrors) 0x80000000L else 0x40000000L)
        } else {
            hasNoErrors = false
        }

        var confirmText: String?
        if ((dirtyFlags and 0x80000000L) != 0L) {
            val viewModelPinInput = viewModel?.pinInput
            updateLiveDataRegistration(0, viewModelPinInput)
            val pin = viewModelPinInput?.value
            var first = '\u0000'
            var second = '\u0000'
            var third = '\u0000'
            var fourth = '\u0000'
            if (pin != null) {
                first = pin[0]
                third = pin[2]
                second = pin[1]
                fourth = pin[3]
            }
            confirmText = String.format(footerText.resources.getString(R.string.sure_talk_msg), first, second, third, fourth)
        } else {
            confirmText = null
        }
        // After errors the footer falls back to the plain yes_save_pin label instead of repeating
        // the pin.
        if ((dirtyFlags and 0x10000000L) != 0L) {
            if (!hasNoErrors) {
                confirmText = footerText.resources.getString(R.string.yes_save_pin)
            }
        } else {
            confirmText = null
        }
        if ((dirtyFlags and 0x1000000L) != 0L) {
            if (isSubmitMode) {
                confirmText = footerText.resources.getString(R.string.submit_pin)
            }
        } else {
            confirmText = null
        }

        // Only changes to pin items (0x2) leave the content description untouched. In SET_PIN the
        // description is save_pin; otherwise it is the confirmText chosen above.
        val modeFlags = dirtyFlags and 0x3DL
        val footerDescription: String? = if (modeFlags != 0L) {
            if (isSetPin) footerText.resources.getString(R.string.save_pin) else confirmText
        } else {
            null
        }

        // The listeners are attached only when 0x20 is set, that is after invalidateAll, and not
        // on every rebind.
        if ((dirtyFlags and 0x20L) != 0L) {
            actionButton.setOnClickListener(dismissClickListener)
            footerText.setOnClickListener(submitClickListener)
        }

        // Texts and the icon are written only when mode, view model or listener bits changed, and
        // setTextIfChanged is used for each text.
        if ((dirtyFlags and 0x34L) != 0L) {
            TextViewUtils.setTextIfChanged(actionButton, cancelText)
            TextViewUtils.setTextIfChanged(subtitle, descriptionText)
            TextViewUtils.setTextIfChanged(title, titleText)

            // Replace only the start compound drawable, keeping the other three
            val footer = footerText
            // setCompoundDrawablesRelative draws using the drawable's current bounds, so the
            // intrinsic size is set first. A null drawable removes the start icon.
            if (lockDrawable != null) {
                lockDrawable.setBounds(0, 0, lockDrawable.intrinsicWidth, lockDrawable.intrinsicHeight)
            }
            // The array holds start, top, end and bottom drawables, so indices 1 to 3 keep the
            // existing top, end and bottom icons.
            val drawables = footer.compoundDrawablesRelative
            footer.setCompoundDrawablesRelative(lockDrawable, drawables[1], drawables[2], drawables[3])

            TextViewUtils.setTextIfChanged(footerText, submitText)
        }

        if ((dirtyFlags and 0x32L) != 0L) {
            // The adapter is cast to NumberPadAdapter, so pinList must already have that adapter.
            // A null list is skipped and the previous list stays shown.
            val recyclerView: RecyclerView = pinList
            if (pinItems != null) {
                (recyclerView.adapter as NumberPadAdapter).submitList(pinItems as List<NumberPadItem>)
            }
        }

        // The content description is updated only when mode-related bits changed and the build SDK
        // check passes.
        if (modeFlags != 0L && ViewDataBinding.getBuildSdkInt() >= 4) {
            footerText.contentDescription = footerDescription
        }
    }

    companion object {
        /**
         * Maps view ids to the slots 6 to 13 that mapBindings fills. The constructor's casts
         * depend on these slots; for example, slot 9 (firstView) is cast to PinView.
         */
        val sViewsWithIds = SparseIntArray().apply {
            put(R.id.icon_lock, 6)
            put(R.id.guideLine, 7)
            put(R.id.secondView, 8)
            put(R.id.firstView, 9)
            put(R.id.thirdView, 10)
            put(R.id.fourthView, 11)
            put(R.id.buttonView, 12)
            put(R.id.centerGuideLine, 13)
        }
    }
}
