package app.network

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.content.ContentService
import app.data.repository.UserRepository
import com.dalvezo.domain.model.user.User
import com.dalvezo.domain.model.user.UserToken
import server.StandInServer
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
}
