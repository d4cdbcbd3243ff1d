package com.dalvezo.crackle.ui.settings.pin

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.test.core.app.ApplicationProvider
import app.maturity.MaturityLevel
import app.maturity.Preferences
import app.playlist.AndroidAppVersionSource
import app.settings.pin.validateResetPinEntered
import app.tracking.AnalyticsTracker
import app.ui.dialogs.DialogViewModelDelegate
import app.usecase.DateCodeValidator
import com.dalvezo.crackle.ui.settings.basic.BasicSettingsVm
import com.jalvalor.androidtv.R
import java.lang.reflect.Proxy
import java.util.Calendar
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import storage.SharedPreferencesSessionStore

@RunWith(RobolectricTestRunner::class)
class PinTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val store = SharedPreferencesSessionStore(context)

    @Test
    fun aPinIsSetAndThenRequiredForTheMaturityLevel() {
        val basic = BasicSettingsVm(store, AndroidAppVersionSource(context))
        // Before any PIN screen has passed, a level choice opens the PIN screen and saves nothing.
        basic.selectKids()
        assertEquals(BasicSettingsVm.AgeGroup.KIDS, basic.navigation.value)
        assertEquals(MaturityLevel.GROWN, store.getSession().maturityLevel)
        // The PIN screen saves the PIN, and its success refreshes the restriction.
        store.setSession(store.getSession().copy(pin = "2468"))
        basic.refreshRestriction()
        basic.selectKids()
        assertEquals(MaturityLevel.KIDS, store.getSession().maturityLevel)
        // The next visit asks for the PIN again.
        val next = BasicSettingsVm(store, AndroidAppVersionSource(context))
        next.selectGrownUp()
        assertEquals(BasicSettingsVm.AgeGroup.GROWN_UP, next.navigation.value)
        assertEquals(MaturityLevel.KIDS, store.getSession().maturityLevel)
    }

    @Test
    fun aWrongResetCodeIsRefusedAndTheDateCodeClearsThePin() = runBlocking {
        store.setSession(Preferences(pin = "2468"))
        val dialogs = DialogViewModelDelegate()
        val tracker = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AnalyticsTracker::class.java)) { _, _, _ -> null }
        val vm = PinVm(store, dialogs, tracker as AnalyticsTracker, DateCodeValidator())
        (vm.pinMode as MutableLiveData).value = PinVm.PinMode.RESET_PIN

        validateResetPinEntered(vm, "0000")
        assertEquals(R.string.invalid_pin, dialogs.config.value?.titleRes)
        assertEquals(R.string.pin_reset_error_message, dialogs.config.value?.messageRes)
        assertEquals("2468", store.getSession().pin)

        val code = Calendar.getInstance().run { (get(Calendar.MONTH) + 1) * 55 + get(Calendar.YEAR) }
        validateResetPinEntered(vm, code.toString())
        assertEquals(R.string.pin_success, dialogs.config.value?.titleRes)
        assertEquals("", store.getSession().pin)
    }
}
