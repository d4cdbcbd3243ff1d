/*
 * Response holding a page of suggestion strings together with pagination info.
 */
package com.dalvezo.networking.model

import com.dalvezo.domain.model.Suggestion
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import mapper.DomainConvertible

@JsonClass(generateAdapter = true)
data class SuggestionsResponseDto(
    @param:Json(name = "pagination") val pagination: PaginationDto,
    @param:Json(name = "items") val items: List<String>,
) : DomainConvertible<List<Suggestion>> {
    /**
     * Wraps each string in a Suggestion, keeping order and dropping pagination; an empty items
     * list gives an empty result.
     */
    override fun toDomain() =
        items.map {
            Suggestion(
                item = it,
            )
        }
}
