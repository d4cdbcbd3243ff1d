/*
 * Binds PinVm to the PIN layout and drives it by setting pinInput and clicking the footer. A new
 * PIN is refused when too short, goes to a confirmation step, and is then saved to the session. In
 * unlock mode, a wrong PIN and then the saved one each raise their own dialog.
 */
package app.databinding

import android.view.LayoutInflater
import androidx.test.core.app.ApplicationProvider
import app.settings.pin.NumberPadAdapter
import app.ui.dialogs.DialogViewModelDelegate
import app.usecase.DateCodeValidator
import com.dalvezo.crackle.ui.BrowseTesting
import com.dalvezo.crackle.ui.settings.pin.PinVm
import com.dalvezo.crackle.ui.settings.pin.PinVm.PinMode
import com.jalvalor.androidtv.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The PIN screen's buttons, as its binding wires them: a PIN is set, then required, and a wrong one is refused. */
@RunWith(RobolectricTestRunner::class)
class PinSettingsBindingTest {
    private val store = BrowseTesting.store()
    /**
     * The delegate keeps the last dialog config, and the tests read titles and messages from it.
     */
    private val dialogs = DialogViewModelDelegate()
    private val vm = PinVm(store, dialogs, BrowseTesting.tracker, DateCodeValidator())
    private val binding = PinSettingsBinding(null,
        LayoutInflater.from(ApplicationProvider.getApplicationContext()).inflate(R.layout.fragment_pin, null))

    init {
        // The pad is never pressed here, since input is set on pinInput directly.
        binding.pinList.adapter = NumberPadAdapter { }
        binding.setVariable(9, vm)
        binding.executePendingBindings()
    }

    @Test
    fun aPinIsSetConfirmedAndThenRequired() {
        assertEquals("Set a PIN", binding.title.text.toString())
        // Two digits are refused with the incorrect-PIN message.
        vm.pinInput.value = "12"
        binding.footerText.performClick()
        assertEquals(R.string.incorrect_pin_message, dialogs.config.value?.messageRes)

        vm.pinInput.value = "1357"
        binding.footerText.performClick()
        // Four digits move the screen to the SURE confirmation step.
        assertEquals(PinMode.SURE, vm.pinMode.value)
        // All expressions are rebound so that the title and footer show the new mode.
        binding.invalidateAll()
        binding.executePendingBindings()
        assertEquals("Are you sure?", binding.title.text.toString())
        // The footer's content description spells out the digits with spaces between them.
        assertEquals("Yes, save PIN 1 3 5 7", binding.footerText.contentDescription)
        binding.footerText.performClick()
        // The click in SURE mode saves the PIN to the session in the store.
        assertEquals("1357", store.getSession().pin)
        assertEquals(R.string.pin_saved_title, dialogs.config.value?.titleRes)

        (vm.pinMode as androidx.lifecycle.MutableLiveData).value = PinMode.UNLOCK
        vm.pinInput.value = "2468"
        binding.footerText.performClick()
        // A PIN other than the saved one gets invalid_pin; the saved one then gets pin_success.
        assertEquals(R.string.invalid_pin, dialogs.config.value?.titleRes)
        vm.pinInput.value = "1357"
        binding.footerText.performClick()
        assertEquals(R.string.pin_success, dialogs.config.value?.titleRes)
    }
}
