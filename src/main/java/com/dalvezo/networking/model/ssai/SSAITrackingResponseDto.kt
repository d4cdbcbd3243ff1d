/*
 * Wraps the list of avails from a tracking response and maps each one, in order, to a domain
 * AdMarkerInfo.
 */
package com.dalvezo.networking.model.ssai

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.dalvezo.domain.model.playback.ad_marker.AdMarkerInfo
import mapper.DomainConvertible

@JsonClass(generateAdapter = true)
data class SSAITrackingResponseDto(
    @Json(name = "avails") val avails: List<SSAITrackingItemDto>
) : DomainConvertible<List<AdMarkerInfo>> {
    override fun toDomain(): List<AdMarkerInfo> = avails.map { it.toDomain() }
}
