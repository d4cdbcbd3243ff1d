package app.content

import app.network.StandInBackend
import app.usecase.GeoBlockedUseCase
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
        assertEquals("[CCPA]", config.adConfig.adsParams?.rawParamV)
        assertEquals(listOf("gb"), config.adConfig.supportedRegions?.map { it.regionCode })
        assertEquals(AppConfigState.Success, service.configState.value)
    }

    @Test
    fun regionDecidesTheGeoBlock() = runBlocking {
        val geoBlock = GeoBlockedUseCase(service)
        assertEquals("us", service.fetchClientRegion().getOrThrow())
        assertEquals(false, geoBlock.isOnboardingComplete().getOrThrow())
        StandInBackend.server.region = "fr"
        try {
            assertEquals(true, geoBlock.isOnboardingComplete().getOrThrow())
        } finally {
            StandInBackend.server.region = "us"
        }
    }
}

private typealias AppConfigState = config.AppConfig.State
