/*
 * Holds a genre's integer id and name and copies both unchanged into the Genre model.
 */
package com.dalvezo.networking.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.content.hero.Genre
import mapper.DomainConvertible

@JsonClass(generateAdapter = true)
data class GenreDto(
    @Json(name = "id") val id: Int,
    @Json(name = "name") val name: String
) : DomainConvertible<Genre>{
    override fun toDomain(): Genre = Genre(
        id = id,
        name = name
    )
}
