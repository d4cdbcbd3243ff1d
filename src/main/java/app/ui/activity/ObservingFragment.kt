package app.ui.activity

import androidx.databinding.ViewDataBinding
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.databinding.DeeplinkBaseBinding
import com.dalvezo.crackle.ui.MainActivity
import kotlinx.coroutines.launch
import viewmodel.BaseViewModel

abstract class ObservingFragment<BindingType : ViewDataBinding, Vm : BaseViewModel> : BaseVmFragment<BindingType, Vm>() {

    companion object {
        const val defaultFlags2 = 0

    }

    override fun onViewReady() {
        // Observed against the view lifecycle. true shows the deep link's spacer right away; hiding
        // waits on the activity's scope. Both do nothing once the fragment is detached.
        createViewModel().deepLinkLoading.observe(viewLifecycleOwner) { show ->
            val mainActivity = activity as MainActivity? ?: return@observe
            if (show) (mainActivity.binding as DeeplinkBaseBinding).spacerView.visibility = View.VISIBLE
            else mainActivity.lifecycleScope.launch { hideDeepLinkCoroutine(mainActivity) }
        }
    }

}
