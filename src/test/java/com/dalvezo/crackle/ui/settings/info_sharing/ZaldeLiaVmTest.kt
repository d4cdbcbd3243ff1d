/*
 * Checks that the do-not-sell choice written through ZaldeLiaVm reaches the ccpa value of the ad
 * parameters. The config is fetched first, then a real AdsParamsUseCaseImpl is built over the
 * device info and the shared store. A movie item and its playback info are fetched once, and the
 * parameters are rebuilt after each toggle.
 */
package com.dalvezo.crackle.ui.settings.info_sharing

import android.content.Context
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import app.content.ConfigService
import app.device.info.DeviceInfoProvider
import app.network.StandInBackend
import app.playlist.AdsParamsUseCaseImpl
import app.usecase.GetContentByIdUseCase
import com.dalvezo.domain.model.ContentType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBuild
import storage.SharedPreferencesSessionStore

@RunWith(RobolectricTestRunner::class)
class ZaldeLiaVmTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val store = SharedPreferencesSessionStore(context)
    private val service = StandInBackend.contentService(store)

    @Test
    fun doNotSellChoiceIsTheUsPrivacyValueOfTheAdParameters() = runBlocking {
        // The config must be fetched and stored before the ad-params use case is built. getOrThrow
        // turns a failed fetch into a failed test.
        val config = ConfigService(service.api, store).apply { fetchConfig().getOrThrow() }
        val ads = AdsParamsUseCaseImpl(config, DeviceInfoProvider(context, store, store), store)
        val item = GetContentByIdUseCase(service).findPlaylistItem("m1").getOrThrow()
        val info = service.fetchPlaybackInfo("m1", ContentType.MOVIE).getOrThrow()
        val vm = ZaldeLiaVm(store)
        // A Fire TV: the advertising id comes from secure settings, read off the main thread.
        ShadowBuild.setModel("AFTMM")
        Settings.Secure.putInt(context.contentResolver, "limit_ad_tracking", 0)
        Settings.Secure.putString(context.contentResolver, "advertising_id", "ad-1")
        // Rebuilt on every call, so it reads the store as the last setDoNotSell left it. It runs
        // on Dispatchers.IO because the advertising id is read from secure settings off the main
        // thread.
        suspend fun carried() = withContext(Dispatchers.IO) { ads.getAdsParams(item, info, emptyList(), null)?.ccpa }

        vm.setDoNotSell(true)
        // Only the third character differs between the two answers: Y with do-not-sell on, N with
        // it off.
        assertEquals("1YYY", carried())
        vm.setDoNotSell(false)
        assertEquals("1YNY", carried())
    }
}
