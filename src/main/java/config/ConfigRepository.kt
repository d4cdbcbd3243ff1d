package config

/**
 * The remote config and the client's region (the region header of the backend).
 */
interface ConfigRepository {
    suspend fun fetchConfig(): Result<AppConfig>
    suspend fun fetchClientRegion(): Result<String>
    fun getConfig(): AppConfig
}
