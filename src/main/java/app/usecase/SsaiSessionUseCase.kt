/*
 * Starts an SSAI session by logging the target URL, then posting the ads parameters to it through
 * the content service. The log line is written even when the request fails.
 */
package app.usecase

import app.content.ContentService
import app.data.repository.SsaiSessionRepository
import logging.Logger
import com.dalvezo.domain.model.playback.AdsParams
import com.dalvezo.domain.model.playback.SSAISession

class SsaiSessionUseCase(
    private val api: ContentService,
    private val logger: Logger,
) : SsaiSessionRepository {
    override suspend fun createSsaiSession(
        url: String,
        adsParams: AdsParams,
    ): Result<SSAISession> {
        logger.log("SSAI playback post url=$url")
        return api.initSSAISession(url, adsParams)
    }
}
