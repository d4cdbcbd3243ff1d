/*
 * Sends the device id and an activation code to the content service for authentication. On
 * success, it passes the returned user to the analytics tracker, then returns the Result.
 */
package app.usecase

import app.content.ContentService
import app.data.repository.AppConfig
import app.data.repository.DeviceCodeRepository
import app.tracking.AnalyticsTracker
import com.dalvezo.domain.model.DeviceCodeResponse
import com.dalvezo.networking.model.DeviceAuthenticationRequestDto

/**
 * Requests device authentication for a device code.
 */

class GetDeviceAuthenticationUseCase(
    private val contentApi: ContentService,
    private val appConfig: AppConfig,
    private val analyticsTracker: AnalyticsTracker,
) : DeviceCodeRepository {
    override suspend fun requestDeviceCode(code: String): Result<DeviceCodeResponse> {
        // The request pairs AppConfig's device id with the caller's code.
        val response = contentApi.getAuthentication(
            DeviceAuthenticationRequestDto(
                deviceId = appConfig.deviceId,
                deviceActivationCode = code
            )
        )

        // Identifies the returned user.
        response.getOrNull()?.let { value -> analyticsTracker.identifyUser(value.user) }
        // The response is returned unchanged, so a failed call skips identification but still
        // reaches the caller.
        return response
    }
}
