/*
 * Acts as an OkHttp interceptor that adds a bearer token only to requests carrying the
 * x-crackle-auth-required marker header, and strips that marker. If such a request gets a 401, it
 * refreshes the tokens once through authApi, saves the returned session, and retries with the
 * stored token read again. authApi must be assigned before a refresh can succeed. If it is still
 * null, the refresh fails and the 401 is returned to the caller.
 */
package app.content

import app.common.unwrap
import app.data.repository.UserRepository
import app.api.AuthApi
import com.dalvezo.domain.model.DeviceCodeResponse
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import storage.TokenStore

internal class AuthService(
    private val tokenStore: TokenStore,
    private val userRepository: UserRepository,
) : Interceptor {
    var authApi: AuthApi? = null

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        // Header names go into a case-insensitive set, so the marker matches whatever case the
        // caller used.
        val requestHeaders = sortedSetOf(String.CASE_INSENSITIVE_ORDER).apply {
            for (i in 0 until request.headers.size) {
                add(request.headers.name(i))
            }
        }

        // check for auth required header
        val hasAuthHeader = "x-crackle-auth-required" in requestHeaders
        if (hasAuthHeader) {
            request = addAuthHeader(request)
        }

        var response = chain.proceed(request)

        // There is one retry per call, so a second 401 is returned as is. runBlocking holds the
        // OkHttp thread while the suspending refresh runs.
        if (hasAuthHeader && response.code == 401) {
            runBlocking {
                val refreshResult = refreshToken()
                if (refreshResult.isSuccess) {
                    request = addAuthHeader(request)
                    // OkHttp refuses a second proceed while the 401 response is still open.
                    response.close()
                    response = chain.proceed(request.newBuilder().build())
                }
            }
        }
        return response
    }

    private suspend fun refreshToken(): Result<DeviceCodeResponse> {
        val api = authApi ?: return Result.failure(
            Exception("Something happened, no stacktrace")
        )
        // A missing token is sent as an empty header value, so the refresh call is still made
        // rather than failing here.
        val refreshToken = tokenStore.getToken()?.refreshToken ?: ""
        val accessToken = tokenStore.getToken()?.accessToken ?: ""

        return api.refresh(
            headers = mapOf(
                "x-crackle-refresh-token" to refreshToken,
                "Authorization" to accessToken
            )
        ).unwrap().also { result ->
            result.getOrNull()?.let {
                userRepository.saveUserSession(it.user, it.auth)
            }
        }
    }

    private fun addAuthHeader(request: Request): Request {
        // With no stored access token the request is sent unchanged, and the marker header stays
        // on it.
        val token = tokenStore.getToken()?.accessToken ?: return request

        return request.newBuilder()
            .headers(
                request.headers
                    .newBuilder()
                    .removeAll("x-crackle-auth-required")
                    .removeAll("Authorization")
                    .add("Authorization", "Bearer $token")
                    .build()
            )
            .build()
    }
}
