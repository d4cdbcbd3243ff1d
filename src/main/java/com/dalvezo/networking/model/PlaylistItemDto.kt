package com.dalvezo.networking.model

import com.dalvezo.domain.model.PlaylistItem
import com.dalvezo.domain.model.RatingRestriction
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import mapper.DomainConvertible

/**
 * The non-null properties (assets, id, type, metadata, rating) must be present in the JSON with a
 * value; the adapter in PlaylistItemDtoJsonAdapter throws when any of them is absent or null.
 */
@JsonClass(generateAdapter = true)
data class PlaylistItemDto(
    @Json(name = "tenantId") val tenantId: String?,
    @Json(name = "addedOn") val addedOn: String?,
    @Json(name = "addedByUser") val addedByUser: String?,
    @Json(name = "lastUpdatedOn") val lastUpdatedOn: String?,
    @Json(name = "lastUpdatedByUser") val lastUpdatedByUser: String?,
    @Json(name = "active") val active: Boolean?,
    @Json(name = "changedActiveStateOn") val changedActiveStateOn: String?,
    @Json(name = "version") val version: String?,
    @Json(name = "permaLink") val permaLink: String?,
    @Json(name = "externalId") val externalId: Long?,
    @Json(name = "parentId") val parentId: String?,
    @Json(name = "catalog") val catalog: List<CatalogDto>?,
    @Json(name = "assets") val assets: AssetsDto,
    @Json(name = "id") val id: String,
    @Json(name = "type") val type: String,
    @Json(name = "metadata") val metadata: List<PlaylistItemMetadataDto>,
    @Json(name = "rating") val rating: List<RatingRestrictionDto>,
    @Json(name = "credits") val credits: List<CreditDto>?,
    @Json(name = "parent") val parent: PlaylistItemDto?
) : DomainConvertible<PlaylistItem> {
    override fun toDomain(): PlaylistItem = PlaylistItem(
        id = id,
        type = type,
        catalog = catalog?.map { it.toDomain() } ?: emptyList(),
        assets = assets.toDomain(),
        metadata = metadata.map { it.toDomain() },
        ratingsList = rating.map { RatingRestriction(it.id, it.region, it.ratingSystem, it.rating, it.ratingAge) },
        credits = credits?.map { it.toDomain() } ?: emptyList(),
        parentId = parentId,
        parent = parent?.toDomain()
    )
}
