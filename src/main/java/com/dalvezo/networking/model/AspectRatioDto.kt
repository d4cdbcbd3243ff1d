/*
 * Maps aspect-ratio labels in JSON, such as "16:9", onto enum constants through Moshi @Json names,
 * and converts each constant to the matching domain AspectRatio, with NONE falling through to
 * AspectRatio._NONE.
 */
package com.dalvezo.networking.model

import com.dalvezo.domain.model.AspectRatio
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import mapper.DomainConvertible

@JsonClass(generateAdapter = false)
enum class AspectRatioDto : DomainConvertible<AspectRatio> {

    @Json(name = "16:9") _16x9,
    @Json(name = "4:3") _4x3,
    @Json(name = "2:3") _2x3,
    @Json(name = "1:1") _1x1,
    @Json(name = "") NONE;

    override fun toDomain(): AspectRatio {
        return when (this) {
            _16x9 -> AspectRatio._16x9
            _4x3 -> AspectRatio._4x3
            _2x3 -> AspectRatio._2x3
            _1x1 -> AspectRatio._1x1
            else -> AspectRatio._NONE
        }
    }
}
