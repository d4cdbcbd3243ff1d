package com.dalvezo.networking.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.dalvezo.domain.model.PlaylistSource
import mapper.DomainConvertible

@JsonClass(generateAdapter = true)
data class PlaylistSourceDto(
    @Json(name = "id")
    val id: Long,
    @Json(name = "name")
    val name: String,
    @Json(name = "url")
    val url: String,
    @Json(name = "urlV2")
    val urlV2: String,
    @Json(name = "contentId")
    val contentId: String?
) : DomainConvertible<PlaylistSource> {
    /**
     * A null or absent `contentId` becomes an empty string in the domain object, while `id`,
     * `name`, `url` and `urlV2` are required and copied unchanged.
     */
    override fun toDomain(): PlaylistSource {
        return PlaylistSource(
            id = id,
            name = name,
            url = url,
            urlV2 = urlV2,
            contentId = contentId.orEmpty()
        )
    }
}
