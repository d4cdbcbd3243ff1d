/*
 * Helpers for a list of TimedSegments ordered by start time. addSorted inserts with a binary
 * search, getSegmentsInRange selects segments by their start time, and containsTime tests a single
 * segment. getSegmentsInRange relies on the list being sorted by start, which is the order
 * addSorted keeps.
 */
package com.bitmovin.player.core2;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;

public final class TimedSegmentUtils {
    public static final void addSorted(List list, TimedSegment timedSegment) {
        insertSorted(list, timedSegment);
    }

    public static final boolean containsTime(TimedSegment timedSegment, long time) {
        return isTimeInRange(timedSegment, time);
    }

    public static final <E> List<TimedSegment<E>> getSegmentsInRange(List<TimedSegment<E>> list, long from, long to) {
        return collectSegmentsInRange(list, from, to);
    }

    private static final <E> List<TimedSegment<E>> collectSegmentsInRange(List<TimedSegment<E>> list, long from, long to) {
        // Skip segments starting before the range, then take those starting up to its end.
        ArrayList arrayList = new ArrayList();
        boolean found = false;
        for (Object obj : list) {
            if (!found) {
                // Once one segment starts at or after from, every later segment is kept without a
                // check, which relies on the start order.
                if (!(((TimedSegment) obj).getStart() < from)) {
                    found = true;
                }
            }
            if (found) {
                arrayList.add(obj);
            }
        }
        // Both bounds are inclusive: starts [5, 10, 20, 30] with from 10 and to 20 give the
        // segments starting at 10 and 20.
        ArrayList arrayList2 = new ArrayList();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            // Stops at the first segment whose start lies beyond to.
            if (!(((TimedSegment) next).getStart() <= to)) {
                break;
            }
            arrayList2.add(next);
        }
        return arrayList2;
    }

    private static final <T> void insertSorted(List<TimedSegment<T>> list, TimedSegment<T> timedSegment) {
        Comparator comparator = new Comparator() {
            @Override
            public final int compare(Object first, Object second) {
                return kotlin.comparisons.ComparisonsKt.compareValues(Long.valueOf(((TimedSegment) first).getStart()), Long.valueOf(((TimedSegment) second).getStart()));
            }
        };
        // Binary search by start time.
        int low = 0;
        int size = list.size();
        int high = size - 1;
        int index;
        while (true) {
            if (low > high) {
                // When no start matches, low is the insertion point, encoded as -(low + 1) and
                // decoded again below. For starts [10, 30] and a new start of 20, low ends at 1,
                // so the segment goes between them.
                index = -(low + 1);
                break;
            }
            // The unsigned shift halves the sum correctly even if the addition overflows.
            index = (low + high) >>> 1;
            int compare = comparator.compare(list.get(index), timedSegment);
            if (compare < 0) {
                low = index + 1;
            } else if (compare > 0) {
                high = index - 1;
            } else {
                // An equal start ends the search, and the new segment is placed before the
                // matching one. When several starts are equal, which one is hit depends on the
                // search path.
                break;
            }
        }
        if (index >= 0) {
            list.add(index, timedSegment);
        } else {
            list.add(-(index + 1), timedSegment);
        }
    }

    private static final <T> boolean isTimeInRange(TimedSegment<T> timedSegment, long time) {
        // Start is exclusive and end is inclusive. Start 100 with duration 50 contains 101 through
        // 150 but not 100, and a zero-duration segment contains no time.
        return time <= timedSegment.getEnd() && timedSegment.getStart() + 1 <= time;
    }
}
