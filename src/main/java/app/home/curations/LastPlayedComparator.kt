/*
 * Orders watch-history entries by last played time, most recent first.
 */
package app.home.curations

import com.dalvezo.domain.model.ContentItemHistory

class LastPlayedComparator<T> : Comparator<Any> {
    override fun compare(o1: Any, o2: Any): Int {
        // The arguments are swapped so larger timestamps sort first, and any argument that is not
        // a ContentItemHistory makes the cast throw.
        return compareValues((o2 as ContentItemHistory).lastPlayedTimestamp, (o1 as ContentItemHistory).lastPlayedTimestamp)
    }
}
