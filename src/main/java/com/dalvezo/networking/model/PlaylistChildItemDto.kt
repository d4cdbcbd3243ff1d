package com.dalvezo.networking.model

import com.dalvezo.domain.model.PlaylistChildItem
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import mapper.DomainConvertible

/**
 * id, type, title, images and shortDescription must be present and non-null. The four Int fields
 * may be absent or null.
 */
@JsonClass(generateAdapter = true)
data class PlaylistChildItemDto(
    @Json(name = "id") val id: String,
    @Json(name = "type") val type: String,
    @Json(name = "title") val title: String,
    @Json(name = "images") val images: List<ImageSourceDto>,
    @Json(name = "shortDescription") val shortDescription: String,
    @Json(name = "sequenceNumber") val sequenceNumber: Int?,
    @Json(name = "episodeNumber") val episodeNumber: Int?,
    @Json(name = "seasonNumber") val seasonNumber: Int?,
    @Json(name = "duration") val duration: Int?
) : DomainConvertible<PlaylistChildItem> {
    /**
     * Images convert in list order, and an empty list stays empty. Null numbers pass through
     * without defaults.
     */
    override fun toDomain(): PlaylistChildItem {
        return PlaylistChildItem(
            id = id,
            type = type,
            title = title,
            images = images.map { it.toDomain() },
            shortDescription = shortDescription,
            sequenceNumber = sequenceNumber,
            episodeNumber = episodeNumber,
            seasonNumber = seasonNumber,
            duration = duration
        )
    }
}
