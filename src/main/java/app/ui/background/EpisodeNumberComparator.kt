/*
 * Sorts playlist child items by episode number in descending order, because o2 is compared before
 * o1.
 */
package app.ui.background

import com.dalvezo.domain.model.PlaylistChildItem
import java.util.Comparator

class EpisodeNumberComparator<T> : Comparator<PlaylistChildItem> {
    override fun compare(o1: PlaylistChildItem, o2: PlaylistChildItem): Int =
        compareValues(o2.episodeNumber, o1.episodeNumber)
}
