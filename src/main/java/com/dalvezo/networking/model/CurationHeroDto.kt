package com.dalvezo.networking.model

import app.content.hero.HeroContentItem
import mapper.DomainConvertible
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CurationHeroDto(
    @Json(name = "id") val id: String,
    @Json(name = "genres") val genres: List<GenreDto>,
    @Json(name = "mediaSunsetDate") val mediaSunsetDate: Long,
    @Json(name = "lastModifiedBy") val lastModifiedBy: String,
    @Json(name = "channelId") val channelId: Int,
    @Json(name = "startDate") val startDate: Long,
    @Json(name = "mediaTrailerId") val mediaTrailerId: Long,
    @Json(name = "mediaContentId") val mediaContentId: String,
    @Json(name = "description") val description: String,
    @Json(name = "channelTrailerId") val channelTrailerId: Int,
    @Json(name = "whyItCrackles") val whyItCrackles: String,
    @Json(name = "title") val title: String,
    @Json(name = "minimumAge") val minimumAge: Int,
    @Json(name = "mediaId") val mediaId: Long,
    @Json(name = "trailerContentId") val trailerContentId: String?,
    @Json(name = "lastModifiedDate") val lastModifiedDate: Long,
    @Json(name = "deleted") val deleted: Int,
    @Json(name = "backgroundImage") val backgroundImage: String,
    @Json(name = "rating") val rating: String,
    @Json(name = "type") val type: String?
): DomainConvertible<HeroContentItem> {
    /**
     * Many fields are not passed on, such as the dates, channelId, minimumAge and deleted. Genres
     * keep their order. The three unnamed values at the end fill the HeroContentItem parameters
     * that come next by position. Kotlin accepts this only while each named argument sits at its
     * own position in that constructor.
     */
    override fun toDomain() = HeroContentItem(
        id = id,
        title = title,
        genres = genres.map(GenreDto::toDomain),
        rating = rating,
        whyItCrackles = whyItCrackles,
        description = description,
        backgroundImage = backgroundImage,
        mediaContentId = mediaContentId,
        trailerContentId = trailerContentId,
        type = type,
        null,
        null,
        false,
    )
}
