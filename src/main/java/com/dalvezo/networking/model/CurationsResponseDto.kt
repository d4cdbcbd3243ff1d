/*
 * Wraps the list of curation pages and maps only the first page's blocks to playlists; an empty
 * list yields null rather than an empty list.
 */
package com.dalvezo.networking.model

import com.dalvezo.domain.model.Playlist
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import mapper.DomainConvertible

@JsonClass(generateAdapter = true)
data class CurationsResponseDto(
    @Json(name = "items") val items: List<CurationPageDto>,
) : DomainConvertible<List<Playlist>?> {
    override fun toDomain(): List<Playlist>? {
        return items.firstOrNull()?.page?.toDomain()
    }
}
