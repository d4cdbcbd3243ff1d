package dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import app.ui.dialogs.DialogUtils
import dagger.hilt.android.internal.managers.FragmentComponentManager
import viewmodel.BaseViewModel

/**
 * Base of the pop-up dialogs over the player (the player info dialog): its window painted in the
 * title and content colours over its background, its listeners set once the views are bound. As
 * Hilt's base of an entry-point dialog, it has the fragment component inject it once attached.
 */
abstract class BaseDialogFragment : app.ui.base.BaseDialogFragment<ViewDataBinding, BaseViewModel>() {

    abstract fun setupListeners()

    abstract fun getTitleColor(): Int

    abstract fun getContentColor(): Int

    abstract fun getBackgroundRes(): Int

    override fun setupViews() = setupListeners()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).also {
            DialogUtils.applyBackground(this, it, getTitleColor(), getContentColor(), getBackgroundRes(), popUp = true)
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (FragmentComponentManager(this).generatedComponent() as Injector).inject(this)
    }

    /** The fragment component's entry point for these dialogs' fields. */
    interface Injector {
        fun inject(dialog: BaseDialogFragment)
    }
}
