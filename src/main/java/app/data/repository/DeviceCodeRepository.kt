package app.data.repository

import com.dalvezo.domain.model.DeviceCodeResponse

interface DeviceCodeRepository {
    /**
     * The code is non-null, and failures are reported through Result.
     */
    suspend fun requestDeviceCode(code: String): Result<DeviceCodeResponse>
}
