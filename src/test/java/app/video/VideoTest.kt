/*
 * Writes a Video holding one caption Track into a Parcel and reads it back through Video.CREATOR.
 * It checks that the title, the track count and every track field come back equal, including the
 * "kind" value stored in the track's JSON extras.
 */
package app.video

import android.os.Parcel
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VideoTest {
    @Test
    fun videoWithACaptionTrackSurvivesAParcel() {
        val video = Video()
        video.guid = "g1"
        video.title = "Pilot"
        video.tracks.add(Track().apply {
            id = 1L
            type = 1
            subtype = 2
            name = "English"
            language = "en"
            contentId = "https://example.test/en.vtt"
            contentType = "vtt"
            extras = JSONObject().put("kind", "cc")
        })

        val parcel = Parcel.obtain()
        video.writeToParcel(parcel, 0)
        // Writing leaves the data position at the end, so it is reset to 0 before createFromParcel
        // reads.
        parcel.setDataPosition(0)
        val read = Video.CREATOR.createFromParcel(parcel)
        // The parcel is recycled only after the read has finished.
        parcel.recycle()

        assertEquals("Pilot", read.title)
        assertEquals(1, read.tracks.size)
        val track = read.tracks[0]
        // Each field pairs with one list element, so a single failure message shows every field.
        // 1L and 1 must keep their Long and Int types for equals to match.
        assertEquals(listOf<Any?>(1L, 1, 2, "English", "en", "https://example.test/en.vtt", "vtt", "cc"),
            listOf(track.id, track.type, track.subtype, track.name, track.language, track.contentId, track.contentType, track.extras.getString("kind")))
    }
}
