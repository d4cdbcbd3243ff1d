/*
 * Rows of the episodes screen as a sealed hierarchy keyed by itemId, which is the playlist id for
 * seasons and episodes and the title for badges.
 */
package app.ui.episodes

import com.dalvezo.domain.model.ContentItemHistory
import com.dalvezo.domain.model.PlaylistChildItem
import app.content.hero.Identifiable

sealed class ListItem(val itemId: String) {
    data class SeasonItem(
        val item: PlaylistChildItem,
        val index: Int,
        val isSelected: Boolean
    ) : ListItem(item.id) {
        /**
         * A missing sequenceNumber reads as 0.
         */
        val sequenceNumberOrZero get() = item.sequenceNumber ?: 0
    }

    /**
     * history and isLocked are mutable yet part of equals, so changing them alters equality and
     * hashing.
     */
    data class EpisodeItem(
        val item: PlaylistChildItem,
        var history: ContentItemHistory?,
        var isLocked: Boolean,
    ) : ListItem(item.id), Identifiable {
        /**
         * Identifiable's id is simply itemId.
         */
        override val id: String get() = itemId
    }

    data class BadgeItem(
        val title: String,
    ) : ListItem(title) {
        init {
            title.startsWith("Crackle Original", true)
        }
    }
}
