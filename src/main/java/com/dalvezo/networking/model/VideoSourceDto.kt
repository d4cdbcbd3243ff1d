/*
 * Holds one video source as parsed by Moshi and copies every field unchanged into the domain
 * VideoSource; frameRate is the only nullable property, so the adapter must supply all the others.
 */
package com.dalvezo.networking.model

import com.dalvezo.domain.model.VideoSource
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import mapper.DomainConvertible

@JsonClass(generateAdapter = true)
data class VideoSourceDto(
    @Json(name = "id") val id: String,
    @Json(name = "type") val type: String,
    @Json(name = "aspectRatio") val aspectRatio: String,
    @Json(name = "frameWidth") val frameWidth: Int,
    @Json(name = "frameHeight") val frameHeight: Int,
    @Json(name = "bitRates") val bitRates: List<Int>,
    @Json(name = "frameRate") val frameRate: Float?,
    @Json(name = "duration") val duration: Int
) : DomainConvertible<VideoSource> {

    /**
     * No defaults or conversions happen here; aspectRatio is passed on as the raw string, not
     * mapped through AspectRatioDto.
     */
    override fun toDomain(): VideoSource {
        return VideoSource(
            id = id,
            type = type,
            aspectRatio = aspectRatio,
            frameWidth = frameWidth,
            frameHeight = frameHeight,
            bitRates = bitRates,
            frameRate = frameRate,
            duration = duration
        )
    }
}
