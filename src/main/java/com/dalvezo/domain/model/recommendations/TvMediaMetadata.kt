package com.dalvezo.domain.model.recommendations

import android.net.Uri
import com.dalvezo.domain.model.ContentType
import com.dalvezo.domain.model.PlaylistItem
import com.dalvezo.domain.model.base.getAppropriate
import java.util.Locale

/**
 * A movie or episode as the TV home screen (channels, watch-next, global search) shows it.
 */
data class TvMediaMetadata(
    val id: String,
    var collectionId: String,
    var title: String,
    val searchableTitle: String,
    var contentUri: Uri,
    var author: String?,
    var year: Int?,
    var playbackDurationMillis: Long?,
    var playbackPositionMillis: Long?,
    var ratings: List<String>?,
    var genres: List<String>?,
    var description: String?,
    var trackNumber: Int?,
    var seasonNumber: Int?,
    var artUri: Uri?,
    var hidden: Boolean,
    var watchNext: Boolean,
    val contentType: ContentType,
) {
    companion object {
        /** The text titles are matched by: lower case, letters and digits only, single spaces. */
        fun searchableText(text: String): String =
            text.lowercase(Locale.ROOT).replace(Regex("[^\\p{L}\\p{Nd}]+"), " ").trim()

        /**
         * The home-screen form of a content item; its content Uri is the app's details deep link.
         */
        fun init(item: PlaylistItem, collectionId: String = ""): TvMediaMetadata {
            val title = item.title.orEmpty()
            val metadata = item.metadata?.getAppropriate()
            return TvMediaMetadata(
                id = item.id,
                collectionId = collectionId,
                title = title,
                searchableTitle = searchableText(title),
                contentUri = Uri.parse("https://media.example/program/${item.id}"),
                author = item.directors,
                year = item.releaseYear?.toIntOrNull(),
                playbackDurationMillis = item.durationInSeconds * 1000L,
                playbackPositionMillis = null,
                ratings = item.ratings.map { "${it.ratingSystem}.${it.rating}" },
                genres = item.genresList,
                description = item.shortDescription,
                trackNumber = metadata?.episodeNumber,
                seasonNumber = metadata?.seasonNumber,
                artUri = item.recommendationPosterImage?.let { Uri.parse(it) },
                hidden = false,
                watchNext = false,
                contentType = item.contentType,
            )
        }
    }
}
