/*
 * Requests an activation code from the content service, building the request from AppConfig's
 * device id and model plus the code type's value.
 */
package app.usecase

import app.content.ContentService
import app.data.repository.ActivationCodeRepository
import app.data.repository.AppConfig
import com.dalvezo.domain.model.ActivationCode
import com.dalvezo.domain.model.CodeType
import com.dalvezo.networking.model.ActivationCodeRequestDto

/**
 * Requests an activation code of the given type.
 */

class GetActivationCodeUseCase(
    private val contentApi: ContentService,
    private val appConfig: AppConfig,
) : ActivationCodeRepository {
    /**
     * The service's Result is returned as is, success or failure, with no mapping or retry here.
     */
    override suspend fun requestActivationCode(type: CodeType): Result<ActivationCode> =
        contentApi.getActivationCode(
            ActivationCodeRequestDto(
                deviceId = appConfig.deviceId,
                deviceModel = appConfig.deviceModel,
                codeType = type.value
            )
        )
}
