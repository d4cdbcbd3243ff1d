/*
 * Models one playable catalog entry and derives display text, images, badges and flags from its
 * catalog, assets, metadata, ratings and credits lists. Most getters pick one list entry with
 * getAppropriate, read a field and recompute on every access, with no caching. The mutable parent,
 * season and seasons links let an episode borrow its parent's images and title and let a series
 * count its seasons, so they should be set before those getters are read. Composite getters such
 * as badges and metadataForPlayer build on the smaller ones.
 */
package com.dalvezo.domain.model

import app.content.hero.Identifiable

import com.dalvezo.domain.model.base.getAllAppropriate
import com.dalvezo.domain.model.base.getAppropriate

import java.util.Date
import java.util.Locale

/**
 * The var links parent, season and seasons are constructor properties, so they take part in equals
 * and hashCode. Changing them after the item is stored in a hashed collection changes its
 * identity.
 */
data class PlaylistItem(
    override val id: String,
    val type: String,
    val catalog: List<Catalog>,
    val assets: Assets,
    val metadata: List<PlaylistItemMetadata>?,
    val ratingsList: List<RatingRestriction>,
    val credits: List<Credit>?,
    val parentId: String?,
    var parent: PlaylistItem?,
    var season: PlaylistItem? = null,
    var seasons: List<PlaylistChildItem>? = null,
) : Identifiable {

    /**
     * Parsed once at construction from type. The is* getters below only delegate to it.
     */
    val contentType = ContentType.parseStringType(type)

    val isTrailer: Boolean
        get() = contentType.isTrailer

    val isSeries: Boolean
        get() = contentType.isSeries

    val isEpisode: Boolean
        get() = contentType.isEpisode

    val isMovie: Boolean
        get() = contentType.isMovies

    val isFeatureFilm: Boolean
        get() = contentType.isFeatureFilm
    val rating: String?
        get() = ratingsList.getAppropriate()?.rating

    val ratings: List<RatingRestriction>
        get() = ratingsList.getAllAppropriate()

    val captions: List<CaptionSource>
        get() = assets.captions?.filter { it.type.equals("vtt", ignoreCase = true) }?.distinctBy { it.language } ?: listOf()

    /**
     * Uses the same vtt filter and language de-duplication as captions, so both lists line up one
     * to one. For example, locale "en-US" gives "CC:EN".
     */
    val captionsCCLabels: List<String>
        get() = assets.captions?.filter { it.type.equals("vtt", ignoreCase = true) }?.distinctBy { it.language }?.map {
            val languageCode = it.locale.substring(0, 2).uppercase(Locale.ROOT)
            "CC:$languageCode"
        } ?: listOf()

    /**
     * Order is the upper-cased original label if any, then HD or SD, then each rating, then the CC
     * labels. For example: ORIGINAL-label, HD, TV-G, CC:EN. A single video with frameHeight 1080
     * or more is enough for HD.
     */
    val badges: List<String>
        get() {
            val result = mutableListOf<String>()
            if (isOriginal) {
                result.add("Acme Original".uppercase(Locale.ROOT))
            }
            val quality = if (assets.video?.find {
                    it.frameHeight >= 1080
                } != null) {
                "HD"
            } else {
                "SD"
            }
            result.add(quality.uppercase(Locale.ROOT))
            ratings.forEach {
                result.add(it.rating.uppercase(Locale.ROOT))
            }
            result.addAll(captionsCCLabels)
            return result
        }

    /**
     * Only series can be exclusive. Other content types return false even with a valid exclusivity
     * window.
     */
    val isExclusive: Boolean
        get() = isSeries && isAvailableExclusivelyAvailable()

    /**
     * Declared in the body, so it is left out of equals, hashCode and copy. A copied item starts
     * unlocked.
     */
    var isLocked: Boolean = false

    val badge: Boolean
        get() = isExclusive || isOriginal

    val genresList: List<String>
        get() {
            val result = catalog.getAppropriate()
                ?.categories
                ?.filter {
                    it.isGenre
                }
                ?.map {
                    it.label
                } ?: listOf()

            return result
        }

    val genresString: String
        get() {
            // With six genres, only the first four are joined, separated by " • ".
            return genresList.take(MAX_GENRES_COUNT).joinToString(" • ")
        }
    val coppaValue: Int
        get() = if (coppaRatings.contains(rating)) 1 else 0
    val directors: String?
        get() = credits?.getAppropriate()?.directors
    val isOriginal: Boolean
        get() = catalog.getAppropriate()?.categories?.any {
            it.isOriginal
        } ?: false
    val recommendationPosterImage: String?
        get() = if (!isEpisode && !isSeries) {
            portraitImage(true)
        } else {
            landscapeImage
        }
    val seriesEpisodeText: String?
        get() = metadata?.getAppropriate()?.let {
            val seasonNumber = it.seasonNumber
            val episodeNumber = it.episodeNumber
            if (seasonNumber != null && episodeNumber != null) {
                "S$seasonNumber:E$episodeNumber"
            } else {
                null
            }
        }
    val seriesEpisodeTitle: String?
        get() = if (isEpisode) {
            metadata?.getAppropriate()?.let {
                val seasonNumber = it.seasonNumber
                val episodeNumber = it.episodeNumber
                if (seasonNumber != null && episodeNumber != null) {
                    parent?.title?.let { parentTitle ->
                        "$parentTitle S${seasonNumber}E$episodeNumber"
                    } ?: title
                } else {
                    null
                }
            }
        } else {
            title
        }
    val episodeInfo: String?
        get() {
            val seriesEpisodeText = seriesEpisodeText
            return if (seriesEpisodeText != null) {
                "$seriesEpisodeText\n${title}"
            } else {
                null
            }
        }

    val episodeNumeration: String?
        get() = metadata?.getAppropriate()?.let {
            it.seasonNumber to it.episodeNumber
        }?.let { (season, episode) ->
            if (season != null && episode != null)
                "S$season:E$episode" else null
        }
    val landscapeImage: String?
        get() = parent?.assets?.getImage16x9() ?: assets.getImage16x9()
    val textImage: String?
        get() = assets.images.firstOrNull()?.url
    /**
     * A linked season's title takes priority over this item's own title.
     */
    val contentTitle: String?
        get() = season?.metadata?.getAppropriate()?.title ?: metadata?.getAppropriate()?.title
    /**
     * Unlike shortDescription, this never returns null and falls back to an empty string.
     */
    val description: String
        get() = metadata?.getAppropriate()?.shortDescription ?: ""
    val shortDescription: String?
        get() = metadata?.getAppropriate()?.shortDescription
    val longDescription: String?
        get() = metadata?.getAppropriate()?.longDescription
    val mediumDescription: String?
        get() = metadata?.getAppropriate()?.mediumDescription
    val releaseYear: String?
        get() = metadata?.getAppropriate()?.releaseDate?.let {
            // Keeps the first four characters, so "2019-05-01" becomes "2019".
            it.substring(0, 4)
        }
    val productionYear: String?
        get() = metadata?.getAppropriate()?.originalProductionYear
    val title: String?
        get() = metadata?.getAppropriate()?.title
    val durationInSeconds: Int
        get() = assets.video?.maxByOrNull {
            it.duration
        }?.duration ?: 0
    val displayableDuration: String
        get() {
            val seconds = durationInSeconds
            // For 5430 seconds, minutes is 90 and hours is 1, giving "1hr 30min". Zero gives "0hr
            // 0min".
            val minutes = seconds / 60
            val hours = minutes / 60
            return "${hours}hr ${minutes % 60}min"
        }
    val whyItCrackles: String?
        get() = metadata?.getAppropriate()?.whyItCrackles
    /**
     * Reads the first metadata entry rather than the one getAppropriate picks.
     */
    val userRating: String?
        get() = metadata?.firstOrNull()?.userRating
    val cast: String?
        get() = credits?.getAppropriate()?.cast?.split(",")?.take(3)?.joinToString(",") { it }

    val metadataForPlayer: String
        get() {
            val items = mutableListOf<String>()
            // A series shows its production year and season count, for example "2019 • 1 Season
            // Available". Other items show the release year and duration. The season part is
            // omitted while seasons is null.
            if (isSeries) {
                productionYear?.let { items.add(it) }
                seasons?.let { items.add("${it.size} ${if (it.size > 1) "Seasons Available" else "Season Available"}") }
            } else {
                releaseYear?.let { items.add(it) }
                items.add(displayableDuration)
            }
            return items.joinToString(" • ")
        }

    val endCreditStart: Breakpoint?
        get() = assets.chapters?.firstOrNull {
            it.type == "endCreditStart"
        }?.breakpoints?.firstOrNull()

    /**
     * Like landscapeImage, the parent's portrait image wins over this item's own.
     */
    fun portraitImage(isLargeScreenImage: Boolean): String? = parent?.assets?.getImage2x3(isLargeScreenImage) ?: assets.getImage2x3(isLargeScreenImage)

    private fun isAvailableExclusivelyAvailable(): Boolean = metadata?.let {
        val englishMetadata = it.getAppropriate()
        val hasExclusivity = (englishMetadata?.exclusive != null)
        // The !! calls cannot throw, because hasExclusivity is true only when englishMetadata is
        // non-null. A missing start or end date means the item is not exclusive. Each check takes
        // its own current time.
        val isAfterExclusiveStartDate = hasExclusivity && (englishMetadata!!.exclusiveStartDate?.before(Date()) == true)
        val isBeforeExclusiveEndDate = hasExclusivity && (englishMetadata!!.exclusiveEndDate?.after(Date()) == true)
        isAfterExclusiveStartDate && isBeforeExclusiveEndDate
    } ?: false

    companion object {
        private const val MAX_GENRES_COUNT = 4

        private val coppaRatings = listOf("TV-Y", "TV-G", "G")
    }
}
