/*
 * Holds a catalog as read from JSON, with required locale, languageId and categories fields, and
 * converts it to the domain Catalog.
 */
package com.dalvezo.networking.model

import com.dalvezo.domain.model.Catalog
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import mapper.DomainConvertible

@JsonClass(generateAdapter = true)
data class CatalogDto(
        @Json(name = "locale")
        val locale: String,
        @Json(name = "languageId")
        val languageId: String,
        @Json(name = "categories")
        val categories: List<CategoryDto>
) : DomainConvertible<Catalog> {

    /**
     * Each category is converted in list order, and an empty categories list gives an empty domain
     * list.
     */
    override fun toDomain() = Catalog(
            locale,
            languageId,
            categories.map { it.toDomain() }
    )
}
