package com.dalvezo.networking.model.playback

import com.dalvezo.domain.model.playback.DrmInfo
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import mapper.DomainConvertible

/**
 * Both fields are nullable, so a response without DRM keys still parses.
 */
@JsonClass(generateAdapter = true)
data class DrmInfoDto(
    @Json(name = "keyUrl") val url: String?,
    @Json(name = "keyCert") val cert: String?
) : DomainConvertible<DrmInfo> {

    override fun toDomain(): DrmInfo {
        return DrmInfo(url, cert)
    }
}
