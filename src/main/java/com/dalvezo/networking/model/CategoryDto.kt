/*
 * Carries the four required string fields of a category from JSON and copies them unchanged into
 * the domain Category.
 */
package com.dalvezo.networking.model

import com.dalvezo.domain.model.Category
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import mapper.DomainConvertible

@JsonClass(generateAdapter = true)
data class CategoryDto(
        @Json(name = "id")
        val id: String,
        @Json(name = "name")
        val name: String,
        @Json(name = "type")
        val type: String,
        @Json(name = "label")
        val label: String
) : DomainConvertible<Category> {

    /**
     * The arguments are passed by position, so Category's parameters must stay in the order id,
     * name, type, label.
     */
    override fun toDomain() = Category(
            id,
            name,
            type,
            label
    )
}
