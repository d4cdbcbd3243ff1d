/*
 * Fetches SSAI ad marker info for a tracking URL and returns the content service's result
 * unchanged.
 */
package app.usecase

import app.content.ContentService
import app.data.repository.AdMarkerRepository
import com.dalvezo.domain.model.playback.ad_marker.AdMarkerInfo

class SsaiAdMarkersUseCase(
    private val api: ContentService,
) : AdMarkerRepository {
    override suspend fun getAdMarkers(trackingUrl: String): Result<List<AdMarkerInfo>> =
        api.getSSAITrackingInfo(trackingUrl)
}
