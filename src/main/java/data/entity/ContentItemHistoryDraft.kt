package data.entity

import com.dalvezo.domain.model.Assets
import com.dalvezo.domain.model.Catalog
import com.dalvezo.domain.model.ContentItemHistory
import com.dalvezo.domain.model.Credit
import com.dalvezo.domain.model.PlaylistItem
import com.dalvezo.domain.model.PlaylistItemMetadata
import com.dalvezo.domain.model.RatingRestriction

class ContentItemHistoryDraft(
    val progress: Double,
    val duration: Double,
    val lastWatched: Long,
    val completed: Boolean,
    val id: String,
    val type: String,
    val catalog: List<Catalog>,
    val assets: Assets,
    val metadata: List<PlaylistItemMetadata>?,
    val ratingsList: List<RatingRestriction>,
    val credits: List<Credit>?,
    val title: String?,
    val subtitle: String?,
    val primaryItem: PlaylistItem?,
    val secondaryItem: PlaylistItem?
) {

    /**
     * Arguments are positional and must follow PlaylistItem's parameter order. primaryItem and
     * secondaryItem share a type, so swapping them would still compile but give wrong data.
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
            subtitle,
            primaryItem,
            secondaryItem
        )
        // Progress, duration, lastWatched and completed go on the history entry, not on the
        // PlaylistItem.
        return ContentItemHistory(item, progress, duration, lastWatched, completed)
    }
}
