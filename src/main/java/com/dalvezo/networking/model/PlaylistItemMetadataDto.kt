package com.dalvezo.networking.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.dalvezo.domain.model.PlaylistItemMetadata
import java.util.Date
import mapper.DomainConvertible

/**
 * The non-null properties (`locale`, `languageId`, `title`, `slug`, `shortDescription`) are the
 * ones the adapter rejects when they are absent or null, so changing a property's nullability here
 * must be matched in the adapter's checks.
 */
@JsonClass(generateAdapter = true)
data class PlaylistItemMetadataDto(
    @Json(name = "locale")
    val locale: String,
    @Json(name = "languageId")
    val languageId: Int,
    @Json(name = "episodeNumber")
    val episodeNumber: Int?,
    @Json(name = "seasonNumber")
    val seasonNumber: Int?,
    @Json(name = "sequenceNumber")
    val sequenceNumber: Int?,
    @Json(name = "originalProductionYear")
    val originalProductionYear: String?,
    @Json(name = "title")
    val title: String,
    @Json(name = "slug")
    val slug: String,
    @Json(name = "shortDescription")
    val shortDescription: String,
    @Json(name = "whyItCrackles")
    val whyItCrackles: String?,
    @Json(name = "mediumDescription")
    val mediumDescription: String?,
    @Json(name = "longDescription")
    val longDescription: String?,
    @Json(name = "cast")
    val cast: String?,
    @Json(name = "userRating")
    val userRating: String?,
    @Json(name = "releaseDate")
    val releaseDate: String?,
    @Json(name = "exclusive")
    val exclusive: Any?,
    @Json(name = "exclusiveStartDate")
    val exclusiveStartDate: Date?,
    @Json(name = "exclusiveEndDate")
    val exclusiveEndDate: Date?,
    @Json(name = "duration")
    val duration: String?
) : DomainConvertible<PlaylistItemMetadata> {
    /**
     * Uses named arguments, so property order here need not match the domain constructor. `cast`
     * and `userRating` pass through `orEmpty()`, so a JSON null or a missing key arrives in the
     * domain as "" rather than null. The other nullable fields keep their null.
     */
    override fun toDomain(): PlaylistItemMetadata {
        return PlaylistItemMetadata(
            locale = locale,
            languageId = languageId,
            title = title,
            slug = slug,
            shortDescription = shortDescription,
            mediumDescription = mediumDescription,
            longDescription = longDescription,
            whyItCrackles = whyItCrackles,
            cast = cast.orEmpty(),
            userRating = userRating.orEmpty(),
            releaseDate = releaseDate,
            originalProductionYear = originalProductionYear,
            seasonNumber = seasonNumber,
            episodeNumber = episodeNumber,
            exclusive = exclusive,
            exclusiveEndDate = exclusiveEndDate,
            exclusiveStartDate = exclusiveStartDate,
            duration = duration
        )
    }
}
