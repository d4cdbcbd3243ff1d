package data.entity

import com.dalvezo.domain.model.Assets
import com.dalvezo.domain.model.Catalog
import com.dalvezo.domain.model.ContentItemHistory
import com.dalvezo.domain.model.Credit
import com.dalvezo.domain.model.PlaylistItem
import com.dalvezo.domain.model.PlaylistItemMetadata
import com.dalvezo.domain.model.RatingRestriction

class ContentItemHistoryDraft(
    val currentProgressPosition: Double,
    val currentProgressPercentage: Double,
    val lastPlayedTimestamp: Long,
    val isWatched: Boolean,
    val id: String,
    val type: String,
    val catalog: List<Catalog>,
    val assets: Assets,
    val metadata: List<PlaylistItemMetadata>?,
    val ratingsList: List<RatingRestriction>,
    val credits: List<Credit>?,
    val showId: String?,
    val parentId: String?,
    val parent: PlaylistItem?,
    val season: PlaylistItem?
) {

    /**
     * Arguments are positional and must follow PlaylistItem's parameter order. parent and
     * season share a type, so swapping them would still compile but give wrong data.
     */
    fun toContentItemHistory(): ContentItemHistory {
        val item = PlaylistItem(
            id,
            type,
            catalog,
            assets,
            metadata,
            ratingsList,
            credits,
            parentId,
            parent,
            season
        )
        // Progress, percentage, last-played time and watched flag go on the history entry, not on the
        // PlaylistItem.
        return ContentItemHistory(item, currentProgressPosition, currentProgressPercentage, lastPlayedTimestamp, isWatched)
    }
}
