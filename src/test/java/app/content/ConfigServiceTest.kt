package app.content

import app.network.StandInBackend
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConfigServiceTest {
    private val store = StandInBackend.store()
    private val service = ConfigService(StandInBackend.contentService(store).api, store)

    @Test
    fun configIsFetchedAndStored() = runBlocking {
        val config = service.fetchConfig().getOrThrow()
        assertEquals(config, service.getConfig())
        assertEquals(StandInBackend.server.baseUrl() + "ads/[player_params.RowName]?model=[player_params.DeviceModel]&ifa=[player_params.Ifa]", config.adConfig.vmapUrl)
        assertEquals("[CCPA]", config.adConfig.adsParams?.ccpa)
        assertEquals(listOf("gb"), config.adConfig.supportedRegions?.map { it.regionCode })
        assertEquals(AppConfigState.Success, service.configState.value)
    }
}

/**
 * Lets the state assertion name the nested State type briefly.
 */
private typealias AppConfigState = config.AppConfig.State
