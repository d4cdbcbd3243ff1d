package ui.base

import androidx.appcompat.app.AppCompatActivity
import android.os.Bundle
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.base.ScreenCallbacks
import com.jalvalor.androidtv.R
import viewmodel.BaseViewModel

/**
 * Base activity for the MVVM components
 */
abstract class BindingActivity<BindingType : ViewDataBinding, Vm : BaseViewModel> : AppCompatActivity(),
    Subscriber {
    lateinit var binding: BindingType
    abstract val viewModel: Vm

    @JvmField
    val listeners: HashSet<ScreenCallbacks> = hashSetOf()

    override fun addListener(listener: ScreenCallbacks) {
        listeners += listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets activity_main as the content view and binds it. The cast is unchecked, so it holds
        // only when BindingType is the binding class generated for activity_main.
        binding = (DataBindingUtil.setContentView<BindingType>(this, R.layout.activity_main)).apply {
            // Without a lifecycle owner, LiveData used in layout expressions would not update the
            // views.
            setLifecycleOwner(this@BindingActivity)
            // 9 is the binding variable id of the view model
            setVariable(9, viewModel)
        }
    }

    override fun onDestroy() {
        // The set is emptied before super.onDestroy so that no callbacks stay reachable from this
        // activity.
        listeners.clear()
        super.onDestroy()
    }

    override fun removeListener(listener: ScreenCallbacks) {
        listeners -= listener
    }
}
