package com.dalvezo.networking.model

import com.dalvezo.domain.model.Playlist
import mapper.DomainConvertible
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CurationPageDto(
    @Json(name = "page") val page: CurationPageItemsDto
): DomainConvertible<List<Playlist>> {
    /**
     * Conversion is delegated entirely to the nested page; this wrapper contributes no fields of
     * its own.
     */
    override fun toDomain() = page.toDomain()
}
