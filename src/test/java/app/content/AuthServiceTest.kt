package app.content

import app.common.ApiException
import app.network.StandInBackend
import com.dalvezo.domain.model.CodeType
import com.dalvezo.networking.model.ActivationCodeRequestDto
import com.dalvezo.networking.model.DeviceAuthenticationRequestDto
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AuthServiceTest {
    /**
     * The same store is handed to the service, so what the test writes here is what the service
     * reads and updates.
     */
    private val store = StandInBackend.store()
    private val service = StandInBackend.contentService(store)

    @Test
    fun activationCodeToAuthenticationRefreshAndLogOut() = runBlocking {
        val code = service.getActivationCode(ActivationCodeRequestDto("tv-1", "model", CodeType.SIGN_IN.value)).getOrThrow().code
        val request = DeviceAuthenticationRequestDto("tv-1", code)
        // Before linking, the backend answers with an error envelope, and its type reaches the
        // failure as an ApiException.
        assertEquals("code_not_linked", (service.getAuthentication(request).exceptionOrNull() as ApiException).error?.type)

        // link answers with the HTTP status the backend gave.
        assertEquals(200, StandInBackend.link(code))
        val session = service.getAuthentication(request).getOrThrow()
        assertEquals("viewer@example.test", session.user.email)
        // The later checks compare against this store, so the signed-in session goes into it here.
        store.setToken(session.auth)

        // An expired access token: log-out gets a 401, AuthService refreshes and retries once.
        StandInBackend.server.expireAccessTokens()
        service.logOut()
        // savedSessions records each session handed out, so its last entry is the one from the
        // refresh.
        val refreshed = StandInBackend.savedSessions.last()
        assertNotEquals(session.auth.accessToken, refreshed.accessToken)
        // The refreshed tokens were written back to the store, replacing the ones from sign-in.
        assertEquals(refreshed, store.getToken())
        // The log-out ended that session, so its refresh token is no longer accepted.
        val again = service.api.refresh(mapOf("x-crackle-refresh-token" to refreshed.refreshToken))
        // Calling the API directly skips AuthService's retry, so the 401 is the backend's own
        // answer to the ended session.
        assertEquals(401, again.code())
        // A used code is gone.
        assertTrue(service.getAuthentication(request).isFailure)
    }
}
