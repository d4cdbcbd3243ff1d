/*
 * A generic fragment base that inflates the layout from getLayoutRes() with data binding, hands it
 * the view model from createViewModel, and registers with the host activity while attached.
 * onCreateView binds the layout, sets the view lifecycle owner and the view model variable, then
 * calls onViewReady. The host activity must implement Subscriber, or the casts in onAttach and
 * onDetach throw.
 */
package app.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.dalvezo.crackle.ui.authentication.WelcomeFragment
import ui.base.Subscriber
import viewmodel.BaseViewModel

abstract class BaseBindingFragment<BindingType : ViewDataBinding, Vm : BaseViewModel> : Fragment(), ScreenCallbacks {

    /**
     * Non-null only between onCreateView and onDestroyView; the !! uses throw outside that span.
     */
    var binding: BindingType? = null
    val navController: NavController by lazy { findNavController() }
    abstract fun createViewModel(): Vm

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (requireActivity() as Subscriber).addListener(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate<BindingType>(inflater, getLayoutRes(), container, false)
        binding!!.lifecycleOwner = viewLifecycleOwner
        // Binding variable id that receives the view model
        binding!!.setVariable(9, createViewModel())
        // Runs after the view model is set and before the root is returned, so subclasses see a
        // bound layout.
        onViewReady()
        return binding!!.root
    }

    override fun isOnScreen() = false
    /**
     * True for the welcome screen only.
     */
    override fun handleBack() = this is WelcomeFragment
    open fun onViewReady() {}

    /**
     * True when the screen handled back itself.
     */
    open fun onBackPressed(): Boolean = false

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Removed before super.onDetach while requireActivity still returns the host.
     */
    override fun onDetach() {
        (requireActivity() as Subscriber).removeListener(this)
        super.onDetach()
    }
}
