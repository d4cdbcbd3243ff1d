package com.dalvezo.networking.model

import com.dalvezo.domain.model.RatingRestriction
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import mapper.DomainConvertible

@JsonClass(generateAdapter = true)
data class RatingRestrictionDto(
    @param:Json(name = "id") val id: String,
    @param:Json(name = "region") val region: String,
    @param:Json(name = "ratingSystem") val ratingSystem: String,
    @param:Json(name = "rating") val rating: String,
    @param:Json(name = "ratingAge") val ratingAge: Int,
) : DomainConvertible<RatingRestriction> {
    /**
     * Copies each field unchanged; no value is checked or converted.
     */
    override fun toDomain() =
        RatingRestriction(
            id = id,
            region = region,
            ratingSystem = ratingSystem,
            rating = rating,
            ratingAge = ratingAge,
        )
}
