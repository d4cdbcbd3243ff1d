package com.dalvezo.networking.model.playback

import com.dalvezo.domain.model.playback.DrmInfo
import com.dalvezo.domain.model.playback.PlaybackInfo
import com.dalvezo.domain.model.playback.StreamInfo
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import mapper.DomainConvertible

@JsonClass(generateAdapter = true)
data class PlaybackInfoDto(
    @Json(name = "contentId") val contentId: String,
    @Json(name = "mediaId") val mediaId: Long,
    @Json(name = "sessionId") val sessionId: String?,
    @Json(name = "mode") val mode: AdInsertionModeDto,
    @Json(name = "streams") val streams: List<StreamInfoDto>,
) : DomainConvertible<PlaybackInfo> {

    override fun toDomain(): PlaybackInfo {
        return PlaybackInfo(
            contentId = contentId,
            mediaId = mediaId,
            sessionId = sessionId,
            adInsertionMode = mode.toDomain(),
            streams = streams.map {
                // Copies the nested DrmInfoDto's url and cert into a new DrmInfo.
                StreamInfo(it.type, it.url, DrmInfo(it.drm.url, it.drm.cert))
            }
        )
    }
}
