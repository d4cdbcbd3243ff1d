/*
 * Checks that the audio track id storage numbers track groups in the order it first sees them and
 * maps an id back to its group. group() builds a one-format audio TrackGroup whose id and language
 * are both the given code.
 */
package com.bitmovin.player.audio2

import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.source.TrackGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AudioTrackIdStorageTest {
    private fun group(language: String) =
        TrackGroup(language, Format.Builder().setSampleMimeType("audio/mp4a-latm").setLanguage(language).build())

    @Test
    fun audioTrackIdsFollowTheirTrackGroups() {
        val storage = AudioTrackIdStorage()
        val english = group("en")
        val german = group("de")
        assertEquals("0", storage.getTrackGroupId(english))
        assertEquals("1", storage.getTrackGroupId(german))
        // Asking again for a group already seen returns its first id, "0", rather than handing out
        // "2".
        assertEquals("0", storage.getTrackGroupId(english))
        assertSame(german, storage.findTrackGroup("1"))
        // An id that was never handed out finds no group and yields null.
        assertNull(storage.findTrackGroup("2"))
    }
}
