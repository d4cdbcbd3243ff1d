/*
 * Drives the PIN reset through validateResetPinEntered, with dialog configs collected by a
 * DialogViewModelDelegate. A wrong code sets the invalid-PIN title and message and keeps the
 * stored PIN. A code derived from the current month and year sets the success title and clears the
 * PIN to an empty string.
 */
package com.dalvezo.crackle.ui.settings.pin

import androidx.lifecycle.MutableLiveData
import app.maturity.Preferences
import app.settings.pin.validateResetPinEntered
import app.ui.dialogs.DialogViewModelDelegate
import app.usecase.DateCodeValidator
import com.dalvezo.crackle.ui.BrowseTesting
import com.jalvalor.androidtv.R
import java.util.Calendar
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PinTest {
    private val store = BrowseTesting.store()

    @Test
    fun aWrongResetCodeIsRefusedAndTheDateCodeClearsThePin() = runBlocking {
        store.setSession(Preferences(pin = "2468"))
        val dialogs = DialogViewModelDelegate()
        val vm = PinVm(store, dialogs, BrowseTesting.tracker, DateCodeValidator())
        (vm.pinMode as MutableLiveData).value = PinVm.PinMode.RESET_PIN

        validateResetPinEntered(vm, "0000")
        assertEquals(R.string.invalid_pin, dialogs.config.value?.titleRes)
        assertEquals(R.string.pin_reset_error_message, dialogs.config.value?.messageRes)
        assertEquals("2468", store.getSession().pin)

        // Calendar.MONTH counts from 0, hence the +1 before multiplying by 55; the four-digit year
        // is then added.
        val code = Calendar.getInstance().run { (get(Calendar.MONTH) + 1) * 55 + get(Calendar.YEAR) }
        validateResetPinEntered(vm, code.toString())
        assertEquals(R.string.pin_success, dialogs.config.value?.titleRes)
        assertEquals("", store.getSession().pin)
    }
}
