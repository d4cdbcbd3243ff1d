package com.dalvezo.networking.model

import domain.DomainConvertible
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CurationPageDto(
    @Json(name = "page") val page: CurationPageItemsDto
): DomainConvertible {
    /**
     * Conversion is delegated entirely to the nested page; this wrapper contributes no fields of
     * its own.
     */
    override fun toDomain() = page.toDomain()
}
