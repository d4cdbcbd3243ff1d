/*
 * Holds one curation page's name and its blocks. Converting to the domain maps each block to a
 * Playlist in order; the name is not carried over.
 */
package com.dalvezo.networking.model

import com.dalvezo.domain.model.Playlist
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import mapper.DomainConvertible

@JsonClass(generateAdapter = true)
data class CurationPageItemsDto(
    @Json(name = "name") val name: String,
    @Json(name = "blocks") val blocks: List<PlaylistDto>
) : DomainConvertible<List<Playlist>> {

    override fun toDomain(): List<Playlist> =
        blocks.map { it.toDomain() }
}
