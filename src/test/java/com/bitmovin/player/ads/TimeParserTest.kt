/*
 * Checks TimeParser.parseTime against a 600 s duration. "pre" gives 0 and "POST" gives the full
 * duration, so letter case does not matter. A percentage gives that share of the duration, clock
 * strings give seconds, and an unknown or null position gives 0.
 */
package com.bitmovin.player.ads

import org.junit.Assert.assertEquals
import org.junit.Test

class TimeParserTest {
    @Test
    fun adPositionsGivePreMidAndPostRollTimes() {
        val duration = 600.0
        assertEquals(0.0, TimeParser.parseTime("pre", duration), 0.0)
        assertEquals(600.0, TimeParser.parseTime("POST", duration), 0.0)
        // 25% of 600 s is 150 s.
        assertEquals(150.0, TimeParser.parseTime("25%", duration), 0.0)
        // 1 h, 2 min and 3.5 s make 3600 + 120 + 3.5 = 3723.5 s.
        assertEquals(3723.5, TimeParser.parseTime("1:02:03.5", duration), 0.0)
        assertEquals(90.0, TimeParser.parseTime("01:30", duration), 0.0)
        // an unknown position falls back to a pre-roll
        assertEquals(0.0, TimeParser.parseTime("mid", duration), 0.0)
        assertEquals(0.0, TimeParser.parseTime(null, duration), 0.0)
    }
}
