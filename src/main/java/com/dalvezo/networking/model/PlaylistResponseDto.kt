package com.dalvezo.networking.model

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json
import mapper.DomainConvertible

@JsonClass(generateAdapter = true)
internal data class PlaylistResponseDto(
    @Json(name = "id")
    val id: String?,
    @Json(name = "name")
    val name: String?,
    @Json(name = "pagination")
    val pagination: PaginationDto,
    @Json(name = "items")
    val items: List<PlaylistItemDto>
) : DomainConvertible<Any> {
    /**
     * Returns only the mapped items, as a List typed Any. id, name and pagination are not carried
     * over.
     */
    override fun toDomain(): Any {
        return items.map(PlaylistItemDto::toDomain)
    }
}
