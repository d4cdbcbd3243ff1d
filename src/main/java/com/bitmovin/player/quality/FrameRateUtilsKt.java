/*
 * Helpers for the frame-rate code. removeWhile deletes the leading elements of an iterable while a
 * predicate holds. averageFrameInterval returns the mean gap between consecutive timestamps. Each
 * public method delegates to a private implementation.
 */
package com.bitmovin.player.quality;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class FrameRateUtilsKt {
    public static final float averageFrameInterval(List frameTimes) {
        return computeAverageFrameInterval(frameTimes);
    }

    private static final <T> boolean removeWhileInternal(Iterable<? extends T> iterable, Function1<? super T, Boolean> predicate) {
        Iterator<? extends T> iterator = iterable.iterator();
        boolean removed = false;
        // Stops at the first element that fails the predicate, so only a leading run is removed
        // and later matches stay; the iterable's iterator must support remove.
        while (iterator.hasNext() && predicate.invoke(iterator.next()).booleanValue()) {
            iterator.remove();
            removed = true;
        }
        // True if at least one element was removed.
        return removed;
    }

    public static final boolean removeWhile(Iterable iterable, Function1 predicate) {
        return removeWhileInternal(iterable, predicate);
    }

    // Mean of the differences between consecutive frame times.
    private static final float computeAverageFrameInterval(List<Long> frameTimes) {
        Iterator<Long> iterator = frameTimes.iterator();
        Iterable intervals;
        if (!iterator.hasNext()) {
            intervals = EmptyList.INSTANCE;
        } else {
            ArrayList intervalList = new ArrayList<>();
            // Pairs each timestamp with the one before it: stamps 100, 140 and 190 give intervals
            // 40 and 50.
            Object previous = iterator.next();
            while (iterator.hasNext()) {
                Object current = iterator.next();
                intervalList.add(Long.valueOf(((Number) current).longValue() - ((Number) previous).longValue()));
                previous = current;
            }
            intervals = intervalList;
        }
        Intrinsics.checkNotNullParameter(intervals, "<this>");
        double sum = 0.0;
        int count = 0;
        for (Number number : (Iterable<Number>) intervals) {
            sum += (double) number.longValue();
            // Guards the int counter against wrapping past its maximum.
            if (++count < 0) {
                throw new ArithmeticException("Count overflow has happened.");
            }
        }
        // No intervals (an empty list or a single stamp) give NaN; otherwise the mean, e.g. (40 +
        // 50) / 2 = 45.
        return (float) (count == 0 ? Double.NaN : sum / count);
    }
}
