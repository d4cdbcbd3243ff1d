/*
 * Full-screen dialog fragment that cannot be cancelled by the framework. Its content comes from a
 * DialogConfig held in a DialogViewModel shared with the host activity. show dismisses any dialog
 * under the shared tag, then creates the fragment with the view model class as an argument, and
 * viewModel resolves that class lazily from the activity's store. onCreateDialog applies theme
 * colors and a splash background, onCreateView binds texts, colors, icons, buttons and
 * accessibility descriptions, and onStart stretches the window. The config must be set on the view
 * model before the view is created, or onCreateView throws.
 */
package app.ui.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import app.ui.res.themeColor
import com.jalvalor.androidtv.R
import app.databinding.DialogBinding
import kotlinx.coroutines.delay
import kotlin.reflect.KClass

/**
 * Instances come from show, which sets the view model class argument
 * that viewModel needs.
 */
class DefaultDialogFragment : DialogFragment() {

    /**
     * The final cast needs the resolved class to implement DialogViewModel; the type bounds on
     * show ensure this for fragments it creates.
     */
    private val viewModel: DialogViewModel by lazy {
        // The view model is taken from the activity's store
        val args = requireNotNull(arguments)
        val viewModelClass = requireNotNull(args.getSerializable("view_model_class")) as Class<ViewModel>
        createViewModelLazy(
            viewModelClass.kotlin,
            { requireActivity().viewModelStore },
            factoryProducer = { requireActivity().defaultViewModelProviderFactory }
        ).value as DialogViewModel
    }

    companion object {
        /**
         * Looks up the tag that show uses, so a dialog shown earlier is dismissed before a new one
         * appears; a fragment under that tag that is not a DialogFragment is left alone.
         */
        fun dismissExisting(supportFragmentManager: FragmentManager) {
            val fragment = supportFragmentManager.findFragmentByTag("dismiss_default_dialog_fragment")
            if (fragment is DialogFragment) {
                fragment.dismiss()
            }
        }

        // The dialog shares the view model held by the activity's view model store
        fun<T> show(
            viewModelClass: KClass<T>,
            supportFragmentManager: FragmentManager
        ) where T: ViewModel, T: DialogViewModel {
            dismissExisting(supportFragmentManager)
            show(
                Bundle().apply {
                    // The Class is stored as a Serializable in the arguments, and viewModel reads
                    // it back from there, including after the fragment is recreated.
                    putSerializable(
                        "view_model_class",
                        viewModelClass.java
                    )
                },
                supportFragmentManager
            )
        }

        private fun show(
            args: Bundle,
            supportFragmentManager: FragmentManager
        ) {
            (DefaultDialogFragment()).apply {
                arguments = args
            }.show(
                supportFragmentManager,
                "dismiss_default_dialog_fragment"
            )
        }
    }

    /**
     * Decorates the platform dialog from super, using background and frame colors from theme
     * attributes and the splash mipmap, through DialogUtils.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            val background = themeColor(requireContext(), R.attr.baseColor)
            val frame = themeColor(requireContext(), R.attr.baseColor60)
            DialogUtils.applyBackground(
                fragment = this@DefaultDialogFragment,
                dialog = this,
                background = background,
                frame = frame,
                splashRes = R.mipmap.background_splash,
                popUp = true,
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Turns off the framework's cancel handling; Back is handled instead by DismissKeyListener
        // according to config.cancelable.
        setCancelable(false)
        // Fails fast when setConfig was not called before the dialog was shown.
        val config = viewModel.config.value ?:  throw IllegalStateException("Trying to create a dialog with null config")
        // DialogFragment builds the dialog before onCreateView, so the key listener can be
        // attached here.
        dialog?.apply {
            setOnKeyListener(DismissKeyListener(config, this@DefaultDialogFragment))
        }
        // Inflated with no parent; the fragment attaches the returned root.
        val binding = DataBindingUtil.inflate<DialogBinding>(inflater, R.layout.fragment_dialog, null, false).apply {
            // Primary and secondary button clicks
            statusView.setOnClickListener(DialogClickListener(this@DefaultDialogFragment, config, 0))
            titleView.setOnClickListener(DialogClickListener(this@DefaultDialogFragment, config, 1))

            // The primary button shows when either a literal text or a resource id is given, and
            // the literal text wins when both are set.
            if (
                DialogUtils.hasAnyValue(
                    arrayOf(
                        config.buttonTextRes,
                        config.buttonText
                    )
                )
            ) {
                statusView.visibility = View.VISIBLE
                statusView.text = config.buttonText ?: getString(config.buttonTextRes!!)
                statusView.setCompoundDrawablesWithIntrinsicBounds(
                    config.buttonIconRes, 0, 0, 0
                )
            } else {
                statusView.visibility = View.GONE
            }

            // Only the retry dialog has a secondary button
            if (config is DialogConfig.RetryDialogConfig) {
                // Configs other than retry ones leave titleView as the layout defines it.
                if (DialogUtils.hasAnyValue(
                        arrayOf(
                            config.secondaryTextRes,
                            config.secondaryText,
                        )
                    )) {
                    titleView.visibility = View.VISIBLE
                    titleView.text = config.secondaryText ?: getString(config.secondaryTextRes!!)
                    titleView.setCompoundDrawablesWithIntrinsicBounds(
                        config.secondaryIconRes, 0, 0, 0
                    )
                } else {
                    titleView.visibility = View.GONE
                }
            }

            // Title and message are only set when present; otherwise the layout's own text stays.
            if (DialogUtils.hasAnyValue(arrayOf(config.title, config.titleRes))) {
                actionView.text = config.title ?: getString(config.titleRes!!)
            }
            if (DialogUtils.hasAnyValue(arrayOf(config.message, config.messageRes))) {
                subtitleView.text = config.message ?: getString(config.messageRes!!)
            }
            if (DialogUtils.hasAnyValue(arrayOf(config.iconRes))) {
                iconView.setImageResource(config.iconRes)
            }
            // titleColor and messageColor are color resource ids, resolved against the binding
            // root's context.
            actionView.setTextColor(
                ContextCompat.getColor(
                    root.context,
                    config.titleColor
                )
            )
            subtitleView.setTextColor(
                ContextCompat.getColor(
                    root.context,
                    config.messageColor
                )
            )
            // Retry dialogs put a first-time announcement on the primary button, which also takes
            // focus; other dialogs describe title, message and button text on the icon.
            if (config is DialogConfig.RetryDialogConfig) {
                statusView.contentDescription =
                    String.format(getString(R.string.dialog_talk_msg_first_time), statusView.text, subtitleView.text)
                // Clear the first-time announcement after five seconds
                lifecycleScope.launchWhenCreated {
                    delay(5000)
                    statusView.contentDescription = ""
                }
                // Gives the primary button focus, so it is read with the description just set.
                statusView.requestFocus()
            } else {
                iconView.contentDescription =
                    String.format(getString(R.string.dialog_talk_msg), actionView.text, subtitleView.text, statusView.text)
            }
        }

        return binding.root
    }
    /**
     * Runs after super.onStart, once the window exists, and makes it fill the screen.
     */
    override fun onStart() = super.onStart().also {
        dialog?.window?.also {
            it.setLayout(MATCH_PARENT, MATCH_PARENT)
        }
    }
}
