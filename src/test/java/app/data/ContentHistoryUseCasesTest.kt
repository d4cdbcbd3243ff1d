package app.data

import androidx.test.core.app.ApplicationProvider
import app.logging.TaggingLogTree
import com.datadog.android.log.Logger
import app.network.StandInBackend
import com.dalvezo.storage.db.CrackleDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ContentHistoryUseCasesTest {
    @Test
    fun progressIsStoredForContinueWatchingAndResume() = runBlocking {
        val history = ContentHistoryUseCasesImpl(CrackleDatabase.create(ApplicationProvider.getApplicationContext(), null), TaggingLogTree(Logger()))
        val episode = StandInBackend.contentService().fetchContentById("s1e1").getOrThrow()
        // Nothing has been stored yet, so the resume position is 0.
        assertEquals(0.0, history.getResumePosition(episode), 0.0)
        // Position 600, progress 40, not finished: the next lines expect resume at 600 and a row
        // that will be resumed.
        history.updateProgress(episode.id, 600.0, 40.0, false)
        assertEquals(600.0, history.getResumePosition(episode), 0.0)
        val row = history.getListHistory()!!.items!!.single()
        assertEquals(episode.id to episode.contentTitle, row.id to row.contentItem.contentTitle)
        assertTrue(row.willBeResumed())
        history.updateProgress(episode.id, 1500.0, 100.0, true)
        // Once the only item is marked finished at 100, the history comes back as null, not as an
        // empty list.
        assertNull(history.getListHistory())
    }
}
