/*
 * Fetches five playlist items by id from StandInBackend and submits them to
 * OriginalCarouselAdapter. With four items, the adapter reports their real count. With five, it
 * reports Integer.MAX_VALUE and maps any position back onto the list.
 */
package carousel

import android.os.Looper
import app.network.StandInBackend
import app.usecase.GetContentByIdUseCase
import com.dalvezo.crackle.ui.BrowseTesting
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A looping row wraps around only when it holds more than four cards. */
@RunWith(RobolectricTestRunner::class)
class OriginalCarouselAdapterTest {
    @Test
    fun aRowOfMoreThanFourCardsLoops() = runBlocking {
        val content = GetContentByIdUseCase(StandInBackend.contentService())
        val items = listOf("m1", "m2", "m3", "s1", "s2").map { content.findPlaylistItem(it).getOrThrow() }
        val adapter = OriginalCarouselAdapter(BrowseTesting.unused(), 0, true)
        adapter.submitList(items.take(4))
        // Idling the main looper lets the submitted four-item list take effect before the count is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(4, adapter.itemCount)
        adapter.submitList(items)
        // The new list is applied asynchronously, so the test waits until the count grows past the
        // real item count.
        BrowseTesting.awaitMain { adapter.itemCount > 5 }
        assertEquals(Integer.MAX_VALUE, adapter.itemCount)
        // Position 11 wraps to 11 mod 5 = 1, the second item.
        assertEquals(items[1].id, adapter.getCarouselItem(11)?.id)
    }
}
