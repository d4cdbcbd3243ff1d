package app.data.repository

import com.dalvezo.domain.model.DeviceCodeResponse

interface DeviceCodeRepository {
    /**
     * The override email is non-null, and failures are reported through Result.
     */
    suspend fun requestDeviceCode(emailOverride: String): Result<DeviceCodeResponse>
}
