/*
 * Sorts season items by sequence number in descending order, with missing numbers counted as zero.
 */
package app.ui.background

import app.ui.episodes.ListItem
import java.util.Comparator

class SeasonNumberComparator<T> : Comparator<ListItem.SeasonItem> {
    override fun compare(s1: ListItem.SeasonItem, s2: ListItem.SeasonItem): Int =
        compareValues(s2.sequenceNumberOrZero, s1.sequenceNumberOrZero)
}
