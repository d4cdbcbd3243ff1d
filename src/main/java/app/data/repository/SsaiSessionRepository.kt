package app.data.repository

import com.dalvezo.domain.model.playback.AdsParams
import com.dalvezo.domain.model.playback.SSAISession

interface SsaiSessionRepository {
    /**
     * AdsParams is the same type getAdsParams returns, and success may hold a null session.
     */
    suspend fun createSsaiSession(playbackUrl: String, adsParams: AdsParams): Result<SSAISession?>
}
