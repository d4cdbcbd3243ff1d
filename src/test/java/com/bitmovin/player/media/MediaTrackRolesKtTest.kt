/*
 * Checks that a format's role flags become DASH role descriptors, one per set flag, all under the
 * 2011 role scheme, and that the same flags mark the track as forced.
 */
package com.bitmovin.player.media

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Format
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MediaTrackRolesKtTest {
    @Test
    fun roleFlagsBecomeDashRolesInBitOrder() {
        val format = Format.Builder()
            .setRoleFlags(C.ROLE_FLAG_SUPPLEMENTARY or C.ROLE_FLAG_MAIN or 1048576)
            .build()
        val roles = MediaTrackRolesKt.toMediaTrackRoles(format)
        // Roles come out lowest flag bit first, so main comes before supplementary even though
        // supplementary is written first in the or-expression.
        assertEquals(listOf("main", "supplementary", "forced-subtitle"), roles.map { it.value })
        assertTrue(roles.all { it.schemeIdUri == "urn:mpeg:dash:role:2011" })
        assertTrue(MediaTrackRolesKt.isForcedTrack(format))
    }
}
