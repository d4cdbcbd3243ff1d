/*
 * Checks that ThumbnailTrackHolder takes the thumbnail covering the requested time from the track
 * whose resolution is nearest the requested one. It also checks that the result is null past the
 * last thumbnail or after the tracks are cleared.
 */
package com.bitmovin.player.thumbnail4

import android.net.Uri
import com.bitmovin.player.api.media.thumbnail.Thumbnail
import com.bitmovin.player.core2.Resolution
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ThumbnailTrackHolderTest {
    /**
     * Three back-to-back 5 s thumbnails (0–5, 5–10, 10–15) with a 16:9 height (640 → 360, 1280 →
     * 720) and texts t0 to t2.
     */
    private fun thumbs(width: Int) = (0 until 3).map {
        Thumbnail(it * 5.0, it * 5.0 + 5.0, 0, 0, width, width * 9 / 16, Uri.parse("sprite$width.jpg"), "t$it")
    }

    @Test
    fun thumbnailComesFromTheClosestResolutionAndCoversTheTime() {
        val holder = ThumbnailTrackHolder()
        holder.setTracks(
            listOf(
                ThumbnailTrack.ImageTrack(thumbs(640), Resolution(640, 360)),
                ThumbnailTrack.ImageTrack(thumbs(1280), Resolution(1280, 720)),
            ),
        )
        // 1200x700 is nearer 1280x720 than 640x360, and 7 s falls in t1's 5–10 s.
        val thumbnail = holder.findThumbnail(7.0, Resolution(1200, 700))!!
        assertEquals(1280, thumbnail.width)
        assertEquals("t1", thumbnail.text)
        // on the boundary of two thumbnails the earlier one is shown
        assertEquals("t0", holder.findThumbnail(5.0, Resolution(640, 360))!!.text)
        // 20 s lies beyond the last thumbnail's end at 15 s.
        assertNull(holder.findThumbnail(20.0, Resolution(640, 360)))
        holder.clearTracks()
        assertNull(holder.findThumbnail(7.0, Resolution(640, 360)))
    }
}
