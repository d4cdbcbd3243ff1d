package ui.settingsfragment

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.data.UserInfoUseCase
import app.data.repository.PlaybackCapabilities
import app.data.repository.SyncRepository
import app.network.StandInBackend
import app.network.createAuthApi
import app.content.ContentService
import app.ui.dialogs.DialogViewModelDelegate
import com.dalvezo.crackle.ui.settings.SettingsVm
import com.dalvezo.domain.model.CodeType
import com.dalvezo.networking.model.ActivationCodeRequestDto
import com.dalvezo.networking.model.DeviceAuthenticationRequestDto
import com.dalvezo.storage.db.CrackleDatabase
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import storage.SharedPreferencesSessionStore

@RunWith(RobolectricTestRunner::class)
class SignOutCoroutineTest {
    private val store = SharedPreferencesSessionStore(ApplicationProvider.getApplicationContext())
    private val users = UserInfoUseCase(CrackleDatabase.create(ApplicationProvider.getApplicationContext(), null).discoverabilityDao(), store)
    private val service = ContentService(createAuthApi(store, users, StandInBackend.server.baseUrl()))

    /** Signed in by code, as the activation screen does, with the code linked by a second device. */
    private fun signIn() = runBlocking {
        val code = service.getActivationCode(ActivationCodeRequestDto("tv-2", "model", CodeType.SIGN_IN.value)).getOrThrow().code
        OkHttpClient().newCall(Request.Builder().url(StandInBackend.server.baseUrl() + "device/link")
            .post("""{"code":"$code","email":"settings@example.test"}""".toRequestBody("application/json".toMediaType())).build()).execute()
        val session = service.getAuthentication(DeviceAuthenticationRequestDto("tv-2", code)).getOrThrow()
        users.saveUserSession(session.user, session.auth)
    }

    @Test
    fun signOutClearsTheSession() {
        signIn()
        val flags = object : PlaybackCapabilities {
            override fun isAvailable() = false
            override fun isEnabled() = true
            override fun isPremium() = false
        }
        val vm = SettingsVm(users, object : SyncRepository {
            override suspend fun syncData() = service.logOut()
        }, flags, DialogViewModelDelegate())
        runBlocking { UpdateUserStatusCoroutine(vm).invoke() }
        assertEquals("settings@example.test", vm.userEmail.value)
        assertEquals(true, vm.isSignedIn.value)

        runBlocking { SignOutCoroutine(vm).invoke() }
        repeat(5) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }
        assertNull(store.getToken())
        assertEquals(false, runBlocking { users.checkLoggedIn() })
        assertEquals(false, vm.isSignedIn.value)
        assertEquals("", vm.userEmail.value)
    }
}
