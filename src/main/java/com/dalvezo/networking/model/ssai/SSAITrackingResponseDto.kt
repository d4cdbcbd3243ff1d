package com.dalvezo.networking.model.ssai

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import mapper.DomainConvertible

@JsonClass(generateAdapter = true)
data class SSAITrackingResponseDto(
    @Json(name = "avails") val avails: List<SSAITrackingItemDto>
) : DomainConvertible<Any> {
    /**
     * The result is a List of AdMarkerInfo typed only as Any, so callers must cast it.
     */
    override fun toDomain(): Any = avails.map { it.toDomain() }
}
