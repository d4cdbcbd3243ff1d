package com.dalvezo.networking.model.playback

import com.dalvezo.domain.model.playback.DrmInfo
import com.dalvezo.domain.model.playback.StreamInfo
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import mapper.DomainConvertible

@JsonClass(generateAdapter = true)
data class StreamInfoDto(
    @Json(name = "type") val type: String,
    @Json(name = "url") val url: String,
    @Json(name = "drm") val drm: DrmInfoDto,
) : DomainConvertible<StreamInfo> {

    /**
     * drm is required, so every StreamInfo carries a DrmInfo, even when its url and cert are null.
     */
    override fun toDomain(): StreamInfo {
        return StreamInfo(
            type = type,
            url = url,
            drm = DrmInfo(url = drm.url, cert = drm.cert)
        )
    }
}
