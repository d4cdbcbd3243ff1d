/*
 * Builds a SplashVm from ConfigService, GeoBlockedUseCase, version, user-info and ads-policy
 * objects over StandInBackend, the way the app assembles them. The test drives fetchConfig with
 * the server's region set to fr. The view model answers with an error dialog config instead of a
 * home navigation, and dismissing that dialog posts a retry event.
 */
package com.dalvezo.crackle.ui.splash

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.content.ConfigService
import app.data.UserInfoUseCase
import app.device.info.DeviceInfoProvider
import app.network.StandInBackend
import app.playlist.AdsPolicyImpl
import app.playlist.AndroidAppVersionSource
import app.ui.dialogs.DialogConfig
import app.ui.dialogs.DialogViewModelDelegate
import app.usecase.GeoBlockedUseCase
import com.dalvezo.crackle.ui.BrowseTesting.awaitMain
import com.dalvezo.storage.db.CrackleDatabase
import com.jalvalor.androidtv.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import storage.SharedPreferencesSessionStore

/** The splash's routing on the stand-in's config and region, as the composition root builds it. */
@RunWith(RobolectricTestRunner::class)
class SplashVmTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val store = SharedPreferencesSessionStore(app)
    /**
     * SplashVm and GeoBlockedUseCase are both given this one ConfigService instance.
     */
    private val config = ConfigService(StandInBackend.contentService(store).api, store)
    private val vm = SplashVm(config, GeoBlockedUseCase(config), AndroidAppVersionSource(app),
        UserInfoUseCase(CrackleDatabase.create(app, null).discoverabilityDao(), store),
        AdsPolicyImpl(DeviceInfoProvider(app, store, store)), DialogViewModelDelegate())

    @Test
    fun geoBlockedRegionShowsItsErrorAndClosingItEnds() {
        // The region is set on the process-wide server object, so the finally block restores us
        // even when the wait fails, keeping later tests out of the blocked region.
        StandInBackend.server.region = "fr"
        try {
            vm.fetchConfig()
            awaitMain { vm.config.value != null }
        } finally {
            StandInBackend.server.region = "us"
        }
        // The cast fails the test if fetchConfig produced any other kind of dialog.
        val dialog = vm.config.value as DialogConfig.ErrorDialogConfig
        assertEquals(R.string.geo_restriction_title, dialog.titleRes)
        assertNull(vm.navigateToHome.value)
        // onDismiss is nullable; the !! makes a missing handler fail right here.
        dialog.onDismiss!!.invoke()
        assertEquals(Unit, vm.retryEvent.value)
    }
}
