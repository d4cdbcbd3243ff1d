/*
 * Holds one block section as Moshi's generated adapter parses it from JSON, and converts it to the
 * domain BlockSection through DomainConvertible; the nested assets and source DTOs convert
 * themselves.
 */
package com.dalvezo.networking.model

import androidx.annotation.Keep

import com.dalvezo.domain.model.BlockSection

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import mapper.DomainConvertible

@JsonClass(generateAdapter = true)
@Keep
data class BlockSectionDto(
    @Json(name = "id") val id: String,
    @Json(name = "title") val title: String,
    @Json(name = "description") val description: String?,
    @Json(name = "assets") val assets: AssetsDto,
    @Json(name = "source") val source: PlaylistSourceDto
) : DomainConvertible<BlockSection> {
    override fun toDomain(): BlockSection {
        return BlockSection(
            id = id,
            title = title,
            description = description,
            assets = assets.toDomain(),
            source = source.toDomain()
        )
    }
}
