/*
 * Represents one caption track with four required strings (locale, language, url and type) and
 * copies them unchanged into the domain CaptionSource.
 */
package com.dalvezo.networking.model

import com.dalvezo.domain.model.CaptionSource
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import mapper.DomainConvertible

@JsonClass(generateAdapter = true)
data class CaptionSourceDto(
    @Json(name = "locale")
    val locale: String,

    @Json(name = "language")
    val language: String,

    @Json(name = "url")
    val url: String,

    @Json(name = "type")
    val type: String
) : DomainConvertible<CaptionSource> {

    override fun toDomain(): CaptionSource {
        return CaptionSource(
            locale = locale,
            language = language,
            url = url,
            type = type
        )
    }
}
