/*
 * Holds a credit as read from JSON, with a required locale string, an Int languageId and four
 * optional credit strings, and converts it to the domain Credit.
 */
package com.dalvezo.networking.model

import com.dalvezo.domain.model.Credit
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import mapper.DomainConvertible

@JsonClass(generateAdapter = true)
data class CreditDto(
        @Json(name = "locale")
        val locale: String,
        @Json(name = "languageId")
        val languageId: Int,
        @Json(name = "directors")
        val directors: String?,
        @Json(name = "writers")
        val writers: String?,
        @Json(name = "producers")
        val producers: String?,
        @Json(name = "cast")
        val cast: String?
) : DomainConvertible<Credit> {

    /**
     * orEmpty turns each null credit string into an empty one, so {"directors": null} gives a
     * Credit whose directors is "" and never null.
     */
    override fun toDomain() = Credit(
            locale,
            languageId,
            directors.orEmpty(),
            writers.orEmpty(),
            producers.orEmpty(),
            cast.orEmpty()
    )
}
