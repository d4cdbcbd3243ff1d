package com.dalvezo.domain.model.recommendations

import android.net.Uri
import com.dalvezo.domain.model.ContentType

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
)
