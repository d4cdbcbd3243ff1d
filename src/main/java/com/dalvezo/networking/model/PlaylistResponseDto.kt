package com.dalvezo.networking.model

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json
import com.dalvezo.domain.model.PlaylistItem
import mapper.DomainConvertible

@JsonClass(generateAdapter = true)
data class PlaylistResponseDto(
    @Json(name = "id")
    val id: String?,
    @Json(name = "name")
    val name: String?,
    @Json(name = "pagination")
    val pagination: PaginationDto,
    @Json(name = "items")
    val items: List<PlaylistItemDto>
) : DomainConvertible<List<PlaylistItem>> {
    /**
     * Returns only the mapped items. id, name and pagination are not carried over.
     */
    override fun toDomain(): List<PlaylistItem> {
        return items.map(PlaylistItemDto::toDomain)
    }
}
