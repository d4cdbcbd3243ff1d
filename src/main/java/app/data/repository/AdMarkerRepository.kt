/*
 * Fetches ad markers for a content id; the list and its entries are nullable.
 */
package app.data.repository

import com.dalvezo.domain.model.playback.ad_marker.AdMarkerInfo

interface AdMarkerRepository {
    suspend fun getAdMarkers(contentId: String): Result<List<AdMarkerInfo?>?>
}
