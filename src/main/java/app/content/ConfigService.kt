/*
 * Fetches the client region and the remote config through AuthApi, and caches the parsed config in
 * ConfigStore. Config progress is published as Loading, Success or Error on configState. getConfig
 * reads only the cache, so it throws until some config has been stored.
 */
package app.content

import androidx.lifecycle.MutableLiveData
import app.common.getErrorException
import config.AppConfig
import config.ConfigRepository
import app.api.AuthApi
import com.dalvezo.networking.model.config.ConfigDto
import retrofit2.HttpException
import storage.ConfigStore

internal class ConfigService(
    private val api: AuthApi,
    private val configStore: ConfigStore,
) : ConfigRepository {
    val configState: MutableLiveData<AppConfig.State> = MutableLiveData()

    override suspend fun fetchClientRegion(): Result<String> {
        return try {
            val response = api.fetchClientRegion()
            // The region comes from a response header, so a successful response without that
            // header gives success with an empty string.
            if (response.isSuccessful) {
                Result.success(
                    response.raw().headers["x-crackle-region"].orEmpty()
                )
            } else {
                Result.failure(HttpException(response))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun fetchConfig(): Result<AppConfig> {
        val response = try {
            // configState is set with the value setter, which LiveData allows only on the main
            // thread, so fetchConfig must run there.
            configState.value = AppConfig.State.Loading
            api.fetchConfig()
        } catch (e: Exception) {
            e.printStackTrace()
            configState.value = AppConfig.State.Error
            return Result.failure(e)
        }
        return try {
            (response.body()?.data as? ConfigDto)?.toDomain()?.let {
                configStore.setConfig(it)
                configState.value = AppConfig.State.Success
                Result.success(it)
            } ?: run {
                configState.value = AppConfig.State.Error
                Result.failure(response.getErrorException())
            }
        } catch (e: Exception) {
            e.printStackTrace()
            configState.value = AppConfig.State.Error
            Result.failure(e)
        }
    }

    override fun getConfig(): AppConfig {
        return configStore.getConfig() ?: throw IllegalAccessError("Config cannot be null")
    }
}
