/*
 * Checks that an end-on-next range without a duration is given the gap to the next range of its
 * own class, that a declared duration is kept, and that DateRangeDurationCalculator.getDuration
 * prefers end minus start over the declared duration.
 */
package com.bitmovin.player.daterange

import com.bitmovin.player.api.metadata.daterange.DateRangeMetadata
import org.junit.Assert.assertEquals
import org.junit.Test

class DateRangeEndOnNextProcessorTest {
    private fun range(id: String, cls: String?, start: Double, duration: Double? = null, endOnNext: Boolean = true) =
        DateRangeMetadata(id, cls, start, duration, null, endOnNext, emptyMap())

    @Test
    fun endOnNextRunsToTheNextRangeOfTheSameClass() {
        val resolved = DateRangeEndOnNextProcessor().resolveDurations(
            listOf(
                range("a", "ad", 10.0),
                range("b", "chapter", 12.0, duration = 3.0, endOnNext = false),
                range("c", "ad", 25.0),
                range("d", "chapter", 30.0),
            ),
        )
        // a ends when c starts, 25 − 10 = 15; b keeps its declared 3.0; c and d have no later
        // range of their class and stay null.
        assertEquals(listOf(15.0, 3.0, null, null), resolved.map { it.duration })
    }

    @Test
    fun endDateWinsOverTheDeclaredDuration() {
        // With an end, 130 − 100 = 30 wins over the declared 5.0; with a null end the declared 5.0
        // is used.
        assertEquals(30.0, DateRangeDurationCalculator.getDuration(5.0, 100.0, 130.0)!!, 0.0)
        assertEquals(5.0, DateRangeDurationCalculator.getDuration(5.0, 100.0, null)!!, 0.0)
    }
}
