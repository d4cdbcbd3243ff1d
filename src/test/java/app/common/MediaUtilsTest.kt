/*
 * Checks how MediaUtils.selectBestImageUrl picks among images built by image(), which varies only
 * the URL, the aspect ratio and the height.
 */
package app.common

import com.dalvezo.domain.model.AspectRatio
import com.dalvezo.domain.model.ImageSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class MediaUtilsTest {
    private fun image(url: String, ratio: AspectRatio, height: Int) = ImageSource(null, "img", url, ratio, 0, height)

    @Test
    fun picksFirstWideImageInRangeElseLowestWide() {
        val inRange = listOf(
            image("tall", AspectRatio._16x9, 1080),
            image("square", AspectRatio._1x1, 500),
            image("first", AspectRatio._16x9, 720),
            image("second", AspectRatio._16x9, 300),
        )
        // "tall" at 1080 is passed over and "square" is not 16x9, so "first" at 720 is the first
        // wide image in range, and it wins over "second", which comes later.
        assertEquals("first", MediaUtils.selectBestImageUrl(inRange))

        val noneInRange = listOf(
            image("big", AspectRatio._16x9, 2160),
            image("small", AspectRatio._16x9, 200),
            image("smallToo", AspectRatio._16x9, 200),
        )
        // With no height in range, the lowest 16x9 image wins, and of the two at 200 the first one
        // listed is kept.
        assertEquals("small", MediaUtils.selectBestImageUrl(noneInRange))

        // A list with no 16x9 image gives null.
        assertNull(MediaUtils.selectBestImageUrl(listOf(image("poster", AspectRatio._2x3, 500))))
    }
}
