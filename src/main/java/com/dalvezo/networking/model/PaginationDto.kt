package com.dalvezo.networking.model

import com.dalvezo.domain.model.Pagination
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import mapper.DomainConvertible

/**
 * All four counts are required Ints. Nothing here checks their range, so zero or negative values
 * pass through unchanged.
 */
@JsonClass(generateAdapter = true)
data class PaginationDto(
    @Json(name = "pageSize") val pageSize: Int,
    @Json(name = "pageNumber") val pageNumber: Int,
    @Json(name = "totalPages") val totalPages: Int,
    @Json(name = "totalItems") val totalItems: Int
) : DomainConvertible<Pagination> {
    override fun toDomain(): Pagination {
        return Pagination(
            pageSize = pageSize,
            pageNumber = pageNumber,
            totalPages = totalPages,
            totalItems = totalItems
        )
    }
}
