/*
 * Runs the PIN screen. It chooses the PIN mode, fills the number pad, and turns key presses into
 * edits of the view model's pinInput, capped at four characters. The view model is scoped to the
 * activity, so its state outlives this fragment, and setupViews calls resetState before anything
 * else. Observers on the view model's LiveData move focus, clear the input, and close the screen
 * once a dialog result arrives.
 */
package app.settings.pin

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import app.callbacks.DispatchingCallback
import app.databinding.PinBinding
import app.databinding.ValueCallback
import app.details.FocusChangeHandler
import app.ui.dialogs.observeDialogs
import app.ui.res.themeColor
import com.dalvezo.crackle.ui.settings.pin.PinVm
import com.jalvalor.androidtv.R
import javax.inject.Inject

class PinFragment : HiltViewBindingFragment<PinBinding, PinVm>() {

    companion object {
        const val stableVersion = 0
    }

    @Inject
    @JvmField var factory: PinFactory? = null

    /**
     * Lazy, so the adapter is built on first use in setupViews, after itemCallback below has been
     * initialised.
     */
    private val adapter: NumberPadAdapter by lazy {
        NumberPadAdapter(this.itemCallback)
    }

    @get:JvmName("pinVm")
    val viewModel: PinVm by activityViewModels()

    override fun getViewModel(): PinVm = viewModel

    /**
     * A digit is appended and stored only if the result is at most four characters, so a fifth
     * press is dropped; with "12" and digit 3, pinInput becomes "123". Delete keeps all but the
     * last character, so "123" gives "12", and empty input stays empty because lastIndex -1 is
     * coerced to 0.
     */
    private val itemCallback = ValueCallback<NumberPadItem> { item ->
        when (item) {
            is NumberPadItem.Digit -> (viewModel.pinInput.value ?: "")
                .plus(item.digit)
                .also { if (it.length <= 4) viewModel.pinInput.value = it }
            is NumberPadItem.Delete -> viewModel.pinInput.value = (viewModel.pinInput.value ?: "").run {
                take((lastIndex).coerceAtLeast(0))
            }
        }
    }

    override fun setupViews() {
        // Runs before the mode is chosen and before the observers attach.
        viewModel.resetState()
        viewModel.apply {
            val viewMode = arguments?.getSerializable("key_view_mode") as? PinVm.PinMode
            // Without a requested mode, a missing stored PIN means one has to be set first
            (pinMode as MutableLiveData<PinVm.PinMode>).value = when (viewMode) {
                // Both branches keep a requested mode as it is; only a missing mode reaches the
                // stored-PIN check.
                PinVm.PinMode.UNLOCK_PLAYBACK -> viewMode
                else -> viewMode ?: if (sessionStore.getSession().pin.isBlank()) PinVm.PinMode.SET_PIN else PinVm.PinMode.UNLOCK
            }
            // The binding is force-unwrapped here and below, so setupViews needs the view binding
            // to exist already.
            binding!!.pinList.adapter = adapter
            pinItems.observe(viewLifecycleOwner, ::doOnLoaded)
            // Every pinInput change goes to a DispatchingCallback built with the four PIN views.
            pinInput.observe(
                viewLifecycleOwner,
                DispatchingCallback(
                    this@PinFragment,
                    listOf(
                        binding!!.pinView,
                        binding!!.pinInputView,
                        binding!!.repeatPinView,
                        binding!!.confirmPinView
                    )
                )
            )
            dialogResult.observe(viewLifecycleOwner, ::doOnSettingsClose)
            unlockEvent.observe(viewLifecycleOwner, ::requestSettingsUnlock)
            binding!!.footerText.setOnFocusChangeListener(FocusChangeHandler(this@PinFragment))
            observeDialogs(this@PinFragment, this)
        }
    }

    /**
     * The number pad takes the focus once its keys are in.
     */
    private fun doOnLoaded(items: List<NumberPadItem>) {
        binding?.pinList?.requestFocus()
    }

    /**
     * An accepted PIN applies the choice that asked for it; an accepted or dismissed screen closes.
     */
    private fun doOnSettingsClose(result: PinVm.DialogResult) {
        if (result == PinVm.DialogResult.SUCCESS) factory?.applyPinState()
        if (result != PinVm.DialogResult.NONE) dismiss()
    }

    /**
     * After a refused PIN or "edit PIN", the PIN is entered again from the first digit.
     */
    private fun requestSettingsUnlock(unit: Unit) {
        viewModel.pinInput.value = ""
    }

    override fun getBackgroundRes(): Int = R.mipmap.background_splash
    override fun getBaseColor(): Int = themeColor(requireContext(), R.attr.baseColor)
    override fun getBaseColor60(): Int = themeColor(requireContext(), R.attr.baseColor60)
    override fun getLayoutRes(): Int = R.layout.fragment_pin

    /**
     * In any mode except SURE, back posts DISMISS, and the dialogResult observer then closes the
     * screen; in SURE it calls onModeSet(true) instead.
     */
    override fun onBackPressed(): Boolean {
        if (viewModel.pinMode.value != PinVm.PinMode.SURE) {
            (viewModel.dialogResult as MutableLiveData<PinVm.DialogResult>).value = PinVm.DialogResult.DISMISS
        } else {
            viewModel.onModeSet(true)
        }
        return true
    }
}
