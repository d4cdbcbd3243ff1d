/*
 * Holds one locale's titles, descriptions, cast, rating and release details for a playlist item as
 * an immutable data class. It meets ILocaleFilterable by overriding locale.
 */
package com.dalvezo.domain.model

import com.dalvezo.domain.model.base.ILocaleFilterable
import java.util.Date

/**
 * Many fields are nullable, so callers must handle absent values; exclusive is typed Any? and has
 * no fixed shape.
 */
data class PlaylistItemMetadata(
        override val locale: String,
        val languageId: Int,
        val title: String,
        val slug: String,
        val shortDescription: String,
        val mediumDescription: String?,
        val longDescription: String?,
        val whyItCrackles: String?,
        val cast: String,
        val userRating: String,
        val releaseDate: String?,
        val originalProductionYear: String?,
        val seasonNumber: Int?,
        val episodeNumber: Int?,
        val exclusive: Any?,
        val exclusiveEndDate: Date?,
        val exclusiveStartDate: Date?,
        val duration: String?
) : ILocaleFilterable
