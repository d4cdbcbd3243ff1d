/*
 * Subclasses supply two colours and a background resource, which onCreateDialog passes to
 * DialogUtils.applyBackground as the dialog is built. onStart then stretches the window to the
 * full screen, and setupViews hands view wiring to bindViews.
 */
package app.ui.base

import android.app.Dialog
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import app.ui.dialogs.DialogUtils
import viewmodel.BaseViewModel

/**
 * A full-screen dialog over the splash art, in the screen's base colours.
 */
abstract class BaseVmDialogFragment<BindingType : ViewDataBinding, Vm : BaseViewModel> :
    BaseDialogFragment<BindingType, Vm>() {

    /**
     * Looked up on first use, not when the fragment is constructed.
     */
    val navController: NavController by lazy { findNavController() }

    abstract fun getBaseColor(): Int

    abstract fun getBaseColor60(): Int

    abstract fun getBackgroundRes(): Int

    open fun bindViews() {}

    /**
     * True when the screen handled back itself.
     */
    open fun onBackPressed(): Boolean = false

    override fun setupViews() = bindViews()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).also {
            DialogUtils.applyBackground(this, it, getBaseColor(), getBaseColor60(), getBackgroundRes(), popUp = false)
        }

    override fun onStart() {
        super.onStart()
        // Set in onStart, once the dialog's window exists, so the dialog fills the screen instead
        // of wrapping its content.
        dialog?.window?.setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT)
    }
}
