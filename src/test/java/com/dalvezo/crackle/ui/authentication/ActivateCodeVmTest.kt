package com.dalvezo.crackle.ui.authentication

import android.app.Application
import android.os.Looper
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import app.data.UserInfoUseCase
import app.device.info.DeviceInfoProvider
import app.network.StandInBackend
import app.tracking.AnalyticsTracker
import app.usecase.GetActivationCodeUseCase
import app.usecase.GetDeviceAuthenticationUseCase
import com.dalvezo.storage.db.CrackleDatabase
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import storage.SharedPreferencesSessionStore
import java.lang.reflect.Proxy
import java.time.Duration

/** Activation by code, as the composition root builds the code screen's view model. */
@RunWith(RobolectricTestRunner::class)
class ActivateCodeVmTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val store = SharedPreferencesSessionStore(app)
    private val users = UserInfoUseCase(CrackleDatabase.create(app, null).discoverabilityDao(), store)
    private val content = StandInBackend.contentService(store)
    // The device's id, which the code request and the link check both send.
    private val device = DeviceInfoProvider(app, store, store)
        .also { Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "tv-1") }
    // mParticle's tracker is out of the build; events go nowhere here.
    private val tracker = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AnalyticsTracker::class.java)) { _, _, _ -> null } as AnalyticsTracker
    private val vm = ActivateCodeVm(users, GetActivationCodeUseCase(content, device),
        GetDeviceAuthenticationUseCase(content, device, tracker), tracker, device)

    /** Runs the main looper, a second of its clock a round, until done (the link check polls every 5 s). */
    private fun awaitMain(done: () -> Boolean) {
        repeat(300) { if (done()) return; shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); Thread.sleep(10) }
        error("timed out")
    }

    @Test
    fun codeLinkedOnASecondDeviceSignsIn() {
        vm.getNewCode()
        awaitMain { !vm.code.value.isNullOrEmpty() }
        assertEquals(false, runBlocking { users.checkLoggedIn() })
        // The second device links the code shown on the TV.
        val linked = OkHttpClient().newCall(Request.Builder().url(StandInBackend.server.baseUrl() + "device/link")
            .post("""{"code":"${vm.code.value}","email":"viewer@example.test"}""".toRequestBody("application/json".toMediaType())).build()
        ).execute().code
        assertEquals(200, linked)
        awaitMain { vm.linkedEvent.value == Unit }
        assertEquals("viewer@example.test", runBlocking { users.getCurrentUser() }?.email)
        vm.cancelJobs()
    }
}
