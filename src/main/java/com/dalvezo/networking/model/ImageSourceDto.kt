package com.dalvezo.networking.model

import com.dalvezo.domain.model.ImageSource
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import mapper.DomainConvertible

/**
 * Every property except id must be present and non-null in the JSON. Parsing fails if one is
 * missing.
 */
@JsonClass(generateAdapter = true)
data class ImageSourceDto(
    @Json(name = "id") val id: String?,
    @Json(name = "type") val type: String,
    @Json(name = "url") val url: String,
    @Json(name = "aspectRatio") val aspectRatio: AspectRatioDto,
    @Json(name = "width") val width: Int,
    @Json(name = "height") val height: Int
) : DomainConvertible<ImageSource> {
    /**
     * This is a straight field copy. Only aspectRatio needs its own conversion.
     */
    override fun toDomain(): ImageSource {
        return ImageSource(
            id = id,
            type = type,
            url = url,
            aspectRatio = aspectRatio.toDomain(),
            width = width,
            height = height
        )
    }
}
