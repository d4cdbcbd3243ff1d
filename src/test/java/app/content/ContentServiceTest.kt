package app.content

import app.common.ApiException
import app.data.repository.RatingRestrictionChecker
import app.network.StandInBackend
import app.usecase.GetChildrenUseCase
import app.usecase.GetContentByIdUseCase
import app.usecase.PlaybackInfoUseCase
import com.dalvezo.domain.model.ContentType
import com.dalvezo.domain.model.RatingRestriction
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ContentServiceTest {
    private val service = StandInBackend.contentService()
    /**
     * A checker that locks nothing, so playback info is never held back for a rating.
     */
    private val noLock = object : RatingRestrictionChecker {
        override fun isLocked(restrictions: List<RatingRestriction>) = false
    }

    @Test
    fun contentByIdComesWithItsSeasonAndShow() = runBlocking {
        val episode = GetContentByIdUseCase(service).findPlaylistItem("s1e2").getOrThrow()
        assertEquals("s1a", episode.season?.id)
        assertEquals("s1", episode.parent?.id)
        val series = GetContentByIdUseCase(service).findPlaylistItem("s1").getOrThrow()
        // Looking up a series lists its seasons, here its one season s1a.
        assertEquals(listOf("s1a"), series.seasons?.map { it.id })
        val episodes = GetChildrenUseCase(service).getPlaylistChildren("s1a").getOrThrow()
        assertEquals(listOf(1, 2), episodes.map { it.episodeNumber })
    }

    @Test
    fun playbackInfoOfAMoviePointsAtItsFeatureFilm() = runBlocking {
        val info = PlaybackInfoUseCase(service, noLock).getPlaybackInfo("m1", ContentType.MOVIE).getOrThrow()
        // Asking for movie m1 gives the id of its feature film, m1f.
        assertEquals("m1f", info.contentId)
        // The stream URL is fetched over HTTP; a body that starts with #EXTM3U is an HLS playlist.
        val media = OkHttpClient().newCall(Request.Builder().url(info.streams.first().url).build()).execute()
        assertTrue(media.body!!.string().startsWith("#EXTM3U"))
    }

    @Test
    fun errorEnvelopeBecomesTheFailure() = runBlocking {
        val error = service.fetchContentById("nothing").exceptionOrNull() as ApiException
        // Both the HTTP status and the envelope's error type reach the exception.
        assertEquals(404, error.httpCode)
        assertEquals("content_not_found", error.error?.type)
    }
}
