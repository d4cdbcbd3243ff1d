package app.network

import app.api.AuthApi
import app.content.AuthService
import app.data.repository.UserRepository
import com.dalvezo.networking.interceptors.CustomDateAdapter
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import storage.TokenStore
import java.util.Date

/**
 * The backend's address: the system property "api.baseUrl" (runs and tests point it at the
 * stand-in server on 127.0.0.1).
 */
fun apiBaseUrl(): String = System.getProperty("api.baseUrl")
    ?: error("System property api.baseUrl is not set")

val moshi: Moshi = Moshi.Builder().add(Date::class.java, CustomDateAdapter()).build()

/**
 * The Retrofit AuthApi on OkHttp, with AuthService adding the bearer token and refreshing it.
 */
fun createAuthApi(
    tokenStore: TokenStore,
    userRepository: UserRepository,
    baseUrl: String = apiBaseUrl(),
): AuthApi {
    val authService = AuthService(tokenStore, userRepository)
    val client = OkHttpClient.Builder().addInterceptor(authService).build()
    return Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .build()
        .create(AuthApi::class.java)
        .also { authService.authApi = it }
}
