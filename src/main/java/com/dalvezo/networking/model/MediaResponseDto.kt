/*
 * Holds one page of results: a required pagination block and a required list of playlist items.
 */
package com.dalvezo.networking.model

import com.dalvezo.domain.model.MediaResponse
import com.dalvezo.domain.model.Pagination
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import mapper.DomainConvertible

@JsonClass(generateAdapter = true)
data class MediaResponseDto(
    @Json(name = "pagination") val pagination: PaginationDto,
    @Json(name = "items") val items: List<PlaylistItemDto>
) : DomainConvertible<MediaResponse> {
    override fun toDomain(): MediaResponse {
        // Copies the four pagination fields directly and converts items one by one, keeping their
        // order; an empty list stays empty.
        return MediaResponse(
            pagination = Pagination(
                pageSize = pagination.pageSize,
                pageNumber = pagination.pageNumber,
                totalPages = pagination.totalPages,
                totalItems = pagination.totalItems
            ),
            items = items.map { it.toDomain() }
        )
    }
}
