/*
 * Base dialog fragment that inflates a data-binding layout, binds the view model to it and
 * dismisses the dialog on back. It registers with the host activity as a listener from attach
 * until detach. It holds the binding only between view creation and view destruction.
 */
package app.ui.base

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import app.base.ScreenCallbacks
import ui.base.Subscriber
import viewmodel.BaseViewModel

abstract class BaseDialogFragment<BindingType : ViewDataBinding, Vm : BaseViewModel> :
    DialogFragment(), ScreenCallbacks {

    abstract fun getViewModel(): Vm

    open fun setupViews() {}

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null outside the view's lifetime.
     */
    var binding: BindingType? = null

    fun setBackKeyListener() {
        // Back is handled only on key-up; a screen that handles it itself is not dismissed.
        dialog?.setOnKeyListener { dialogInterface, keyCode, keyEvent ->
            if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent?.action == KeyEvent.ACTION_UP) {
                when {
                    handleBack() -> true
                    else -> {
                        this@BaseDialogFragment.dismiss()
                        true
                    }
                }
            } else {
                false
            }
        }
    }

    /**
     * The host activity must implement Subscriber, or the cast throws ClassCastException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (requireActivity() as Subscriber).addListener(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is assigned before setupViews and the back listener run, so overrides of
        // setupViews can use it.
        binding = DataBindingUtil.inflate(inflater, getLayoutRes(), container, false)
        binding!!.setLifecycleOwner(this)
        binding!!.setVariable(9, getViewModel())
        setupViews()
        setBackKeyListener()
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDetach() {
        (requireActivity() as Subscriber).removeListener(this)
        super.onDetach()
    }

    override fun handleBack(): Boolean = false

    /**
     * Counts as on screen only while resumed.
     */
    override fun isOnScreen(): Boolean = isResumed
}
