/*
 * Holds one ad entry of a tracking response as Moshi decodes it, and converts it to the domain
 * AdInfo for callers that use it as a DomainConvertible.
 */
package com.dalvezo.networking.model.ssai

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.dalvezo.domain.model.playback.ad_marker.AdInfo
import mapper.DomainConvertible

@JsonClass(generateAdapter = true)
data class AdInfoDto(
    @Json(name = "adId") val adId: String?,
    @Json(name = "adSystem") val adSystem: String?,
    @Json(name = "adTitle") val adTitle: String?,
    @Json(name = "creativeId") val creativeId: String?,
    @Json(name = "durationInSeconds") val durationInSecs: Float,
    @Json(name = "startTimeInSeconds") val startTimeInSeconds: Float
) : DomainConvertible<AdInfo> {
    /**
     * Null strings become empty strings, and the two float timings pass through unchanged, still
     * in seconds.
     */
    override fun toDomain(): AdInfo = AdInfo(
        adId.orEmpty(),
        adSystem.orEmpty(),
        adTitle.orEmpty(),
        creativeId.orEmpty(),
        durationInSecs,
        startTimeInSeconds
    )
}
