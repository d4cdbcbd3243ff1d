/*
 * Builds a TrailerPlayerViewModel on StandInBackend's content service and on a config fetched from
 * it, then asks for the trailer of item "m1". The test joins the load job and idles the main
 * looper before reading playbackParams. It checks that the resolved content id is "m1t", that the
 * home-trailer flag is set, and that the VMAP address is the server's base URL with the device
 * model and ad id as query parameters.
 */
package app.trailer

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.content.ConfigService
import app.data.RatingRestrictionFilter
import app.device.info.DeviceInfoProvider
import app.logging.TaggingLogTree
import app.network.StandInBackend
import app.playlist.VmapUseCase
import app.usecase.PlaybackInfoUseCase
import app.usecase.TrailerInfoUseCase
import com.dalvezo.crackle.ui.BrowseTesting
import com.dalvezo.crackle.ui.trailer.TrailerPlayerViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import storage.SharedPreferencesSessionStore

@RunWith(RobolectricTestRunner::class)
class FetchPlayableTrailerCoroutineTest {
    @Test
    fun anItemsTrailerIsResolvedForPlayback() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        BrowseTesting.fireTv()
        val store = SharedPreferencesSessionStore(context)
        val service = StandInBackend.contentService(store)
        // fetchConfig runs here, before the view model is built, so it has completed by the time
        // VmapUseCase builds the ad address from this config.
        val config = ConfigService(service.api, store).apply { fetchConfig() }
        val vm = TrailerPlayerViewModel(TrailerInfoUseCase(service), PlaybackInfoUseCase(service, RatingRestrictionFilter(store)),
            VmapUseCase(config, DeviceInfoProvider(context, store, store), TaggingLogTree(com.datadog.android.log.Logger())), store, null)
        vm.fetchPlayableTrailerCoroutine("m1")
        // loadJob is the coroutine started by fetchPlayableTrailerCoroutine. Joining it waits for
        // the network work, and idling the main looper then runs any main-thread work the job
        // queued, so playbackParams holds its value.
        vm.loadJob!!.join()
        shadowOf(Looper.getMainLooper()).idle()
        val params = vm.playbackParams.value!!
        assertEquals("m1t" to true, params.playbackInfo.contentId to params.isTrailerFromHome)
        // The match is exact, including the trailing "&". "robolectric" is the device model
        // Robolectric reports, and "ifa-1" is the ad id the store supplies.
        assertEquals(StandInBackend.server.baseUrl() + "ads?model=robolectric&ifa=ifa-1&", params.vmap)
    }
}
