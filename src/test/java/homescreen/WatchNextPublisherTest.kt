package homescreen

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.network.StandInBackend
import app.usecase.HomeCurationsUseCase
import app.usecase.PlaylistItemsUseCase
import com.dalvezo.domain.model.recommendations.TvMediaCollection
import com.dalvezo.domain.model.recommendations.TvMediaMetadata
import com.jalvalor.alwayson.TvProviderStandIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WatchNextPublisherTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun aHomeCurationBecomesOnePreviewChannelWhoseProgramsOpenTheirDetails() = runBlocking {
        val tvProvider = TvProviderStandIn.register()
        val service = StandInBackend.contentService()
        val curation = HomeCurationsUseCase(service).getPlaylists().getOrThrow().first()
        val programs = PlaylistItemsUseCase(service).getPlaylistItems(curation.id).getOrThrow()!!
            .filterNotNull().map { TvMediaMetadata.init(it, "default") }

        repeat(2) { WatchNextPublisher.publishChannel(context, TvMediaCollection("default", curation.title, ""), programs) }

        assertEquals(listOf("default"), tvProvider.rows("channel").map { it.getAsString("internal_provider_id") })
        val rows = tvProvider.rows("preview_program")
        assertEquals(listOf("m2", "m1", "m3"), rows.map { it.getAsString("internal_provider_id") })
        assertEquals("https://media.example/program/m2", rows[0].getAsString("intent_uri"))
    }
}
