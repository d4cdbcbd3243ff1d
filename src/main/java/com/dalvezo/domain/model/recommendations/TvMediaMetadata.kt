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
        /** The nav graph's deep link to an item's details (string deep_link_program). */
        private const val PROGRAM_LINK = "https://media.example/program/"

        /** Lower case words separated by single spaces, so titles and queries compare alike. */
        fun searchableText(text: String): String =
            text.lowercase(Locale.ROOT).replace(Regex("[^\\p{L}\\p{N}]+"), " ").trim()

        fun init(item: PlaylistItem, collectionId: String = ""): TvMediaMetadata {
            val metadata = item.metadata?.getAppropriate()
            val title = item.contentTitle.orEmpty()
            return TvMediaMetadata(
                item.id, collectionId, title, searchableText(title), Uri.parse(PROGRAM_LINK + item.id),
                item.directors, item.productionYear?.toIntOrNull(), item.durationInSeconds * 1000L, null,
                item.ratings.map { it.rating }, item.genresList, item.description, metadata?.episodeNumber,
                metadata?.seasonNumber, item.landscapeImage?.let(Uri::parse), false, false, item.contentType,
            )
        }
    }
}
