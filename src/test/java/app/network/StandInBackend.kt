package app.network

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.content.ContentService
import app.data.UserInfoUseCase
import app.data.repository.UserRepository
import com.dalvezo.domain.model.CodeType
import com.dalvezo.domain.model.user.User
import com.dalvezo.domain.model.user.UserToken
import com.dalvezo.networking.model.ActivationCodeRequestDto
import com.dalvezo.networking.model.DeviceAuthenticationRequestDto
import com.dalvezo.storage.db.CrackleDatabase
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import server.StandInServer
import storage.SharedPreferencesSessionStore
import storage.SharedPreferencesStore
import java.nio.file.Paths

/**
 * The stand-in server (started once) and the app's client set-up pointed at it.
 */
object StandInBackend {
    val server: StandInServer by lazy { StandInServer(0, Paths.get("stubs/server/catalogue.json")).start() }

    /** The sessions the token flow saved, as UserInfoUseCase would store them. */
    val savedSessions = mutableListOf<UserToken>()

    fun store() = SharedPreferencesStore(ApplicationProvider.getApplicationContext<Context>())

    fun contentService(store: SharedPreferencesStore = store()): ContentService {
        val users = object : UserRepository {
            override suspend fun checkLoggedIn() = store.getToken() != null
            override suspend fun getCurrentUser(): User? = null
            override suspend fun logout() = store.clearToken()
            override suspend fun saveUserSession(user: User, token: UserToken) {
                savedSessions += token
                store.setToken(token)
            }
        }
        return ContentService(createAuthApi(store, users, server.baseUrl()))
    }

    /** What the second device does: link the code shown on the TV to its user; the answer's HTTP code. */
    fun link(code: String) = OkHttpClient().newCall(Request.Builder().url(server.baseUrl() + "device/link")
        .post("""{"code":"$code","email":"viewer@example.test"}""".toRequestBody("application/json".toMediaType())).build()).execute().code

    /** Signed in by code, as the activation screen does, with the code linked by a second device; the session kept as the app keeps it. */
    fun signIn() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        val store = SharedPreferencesSessionStore(app)
        val users = UserInfoUseCase(CrackleDatabase.create(app, "crackle.db").discoverabilityDao(), store)
        val service = ContentService(createAuthApi(store, users, server.baseUrl()))
        runBlocking {
            val code = service.getActivationCode(ActivationCodeRequestDto("tv-3", "model", CodeType.SIGN_IN.value)).getOrThrow().code
            link(code)
            val session = service.getAuthentication(DeviceAuthenticationRequestDto("tv-3", code)).getOrThrow()
            users.saveUserSession(session.user, session.auth)
        }
    }
}
