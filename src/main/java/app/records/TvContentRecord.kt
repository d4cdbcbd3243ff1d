package app.records

import android.net.Uri
import com.dalvezo.domain.model.ContentType

/** A row of discoverability_search: a title the system's TV search can find. */
data class TvContentRecord(
    val id: String,
    val title: String,
    val searchableTitle: String,
    val contentUri: Uri,
    val author: String?,
    val year: Int?,
    val playbackDurationMillis: Long?,
    val playbackPositionMillis: Long?,
    val ratings: List<String>?,
    val genres: List<String>?,
    val description: String?,
    val trackNumber: Int?,
    val seasonNumber: Int? = null,
    val artUri: Uri?,
    val hidden: Boolean,
    val watchNext: Boolean,
    val contentType: ContentType,
)
