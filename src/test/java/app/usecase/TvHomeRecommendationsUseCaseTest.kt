package app.usecase

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.device.info.DeviceInfoProvider
import app.network.StandInBackend
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import storage.SharedPreferencesSessionStore

@RunWith(RobolectricTestRunner::class)
class TvHomeRecommendationsUseCaseTest {
    @Test
    fun theHomeChannelHoldsTheFirstCurationsRow() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val store = SharedPreferencesSessionStore(app)
        val service = StandInBackend.contentService()
        System.setProperty("api.baseUrl", StandInBackend.server.baseUrl())

        val channel = TvHomeRecommendationsUseCase(HomeCurationsUseCase(service), PlaylistItemsUseCase(service),
            DeviceInfoProvider(app, store, store)).getRecommendationChannels().getOrThrow()

        assertEquals(listOf("m2", "m1", "m3"), channel.metadata.map { it.id })
        assertEquals(listOf("default"), channel.collections.map { it.id })
    }
}
