/*
 * Stores key-value strings and the user token in one private SharedPreferences file named
 * "app_store". The remote config is held only in memory and is lost when the process ends.
 */
package storage

import android.content.Context
import android.content.SharedPreferences
import com.dalvezo.domain.model.user.UserToken
import config.AppConfig

/**
 * The app's stores on one SharedPreferences file: key-value pairs and the user token. The remote config is fetched at every start and kept in memory.
 */
open class SharedPreferencesStore(context: Context) : KeyValueStore, TokenStore, ConfigStore {
    protected val prefs: SharedPreferences = context.getSharedPreferences("app_store", Context.MODE_PRIVATE)

    /**
     * Volatile so that a config set on one thread is seen by getConfig on another.
     */
    @Volatile
    private var config: AppConfig? = null

    override fun getString(key: String, defaultValue: String): String =
        prefs.getString(key, defaultValue) ?: defaultValue

    override fun putString(key: String, value: String) = prefs.edit().putString(key, value).apply()

    override fun setToken(token: UserToken) {
        prefs.edit()
            .putString("accessToken", token.accessToken)
            .putString("refreshToken", token.refreshToken)
            .putString("expiresIn", token.expiresIn)
            .apply()
    }

    override fun getToken(): UserToken? {
        // A token exists only if accessToken is stored. If refresh and expiry are missing, the
        // result is UserToken(access, "", "").
        val accessToken = prefs.getString("accessToken", null) ?: return null
        return UserToken(accessToken, getString("refreshToken", ""), getString("expiresIn", ""))
    }

    override fun clearToken() {
        // All three keys go in one edit, so getToken returns null afterwards.
        prefs.edit().remove("accessToken").remove("refreshToken").remove("expiresIn").apply()
    }

    override fun setConfig(config: AppConfig) {
        this.config = config
    }

    /**
     * Null until setConfig runs in this process.
     */
    override fun getConfig(): AppConfig? = config
}
