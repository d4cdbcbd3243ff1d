/*
 * Holds one playlist as parsed from JSON and converts it to the domain Playlist; genre is the only
 * property that may be null.
 */
package com.dalvezo.networking.model

import com.dalvezo.domain.model.Playlist
import com.dalvezo.domain.model.PlaylistDisplayStyle
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import mapper.DomainConvertible

@JsonClass(generateAdapter = true)
data class PlaylistDto(
    @Json(name = "id") val id: String,
    @Json(name = "position") val position: Int,
    @Json(name = "type") val type: String,
    @Json(name = "title") val title: String,
    @Json(name = "config") val config: String,
    @Json(name = "source") val source: PlaylistSourceDto,
    @Json(name = "displayStyle") val displayStyle: PlaylistDisplayStyleDto,
    @Json(name = "genre") val genre: GenreDto?,
) : DomainConvertible<Playlist> {
    /**
     * config is not carried into the domain model, and displayStyle is resolved from its name
     * alone, so its id is dropped. A null genre stays null.
     */
    override fun toDomain(): Playlist =
        Playlist(
            position = position,
            type = type,
            source = source.toDomain(),
            genre = genre?.toDomain(),
            id = id,
            title = title,
            displayStyle = PlaylistDisplayStyle.parseStringValue(displayStyle.name),
        )
}
