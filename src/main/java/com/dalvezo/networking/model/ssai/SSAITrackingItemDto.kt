/*
 * Describes one ad break with its timing and ads, and maps it to the domain AdMarkerInfo.
 */
package com.dalvezo.networking.model.ssai

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.dalvezo.domain.model.playback.ad_marker.AdMarkerInfo
import mapper.DomainConvertible

@JsonClass(generateAdapter = true)
data class SSAITrackingItemDto(
    @Json(name = "durationInSeconds") val durationInSeconds: Float,
    @Json(name = "startTimeInSeconds") val startTimeInSeconds: Float,
    @Json(name = "ads") val ads: List<AdInfoDto>
) : DomainConvertible<AdMarkerInfo> {
    /**
     * Seconds become milliseconds, so a start of 12.5 becomes 12500f. The start is passed before
     * the duration, the reverse of the declared order.
     */
    override fun toDomain(): AdMarkerInfo = AdMarkerInfo(
        startTimeInSeconds * 1000f,
        durationInSeconds * 1000f,
        ads.map { it.toDomain() }
    )
}
