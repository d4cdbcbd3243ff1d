/*
 * Runs the startup checks for the splash screen and turns their outcome into at most one of three
 * results: an error event, a geo restriction dialog, or navigation to home. Each fetchConfig call
 * launches a coroutine that checks login, then geo blocking, then config, and stores its Job so
 * the fragment can cancel it. Calls for the version label and dialogs are forwarded to the
 * injected delegates.
 */
package com.dalvezo.crackle.ui.splash

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.common.asMutable
import app.livedata.ChangeTrackingLiveData
import app.data.repository.PlaybackCapabilities
import app.data.repository.GeoBlockRepository
import app.data.repository.UserRepository
import app.playlist.AppVersionSource
import app.ui.dialogs.DialogConfig
import app.ui.dialogs.DialogViewModel
import config.ConfigRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import viewmodel.BaseViewModel
import com.jalvalor.androidtv.R

/**
 * Shows the geo restriction dialog when the user is geo blocked and
 * signals an error when a required service call fails.
 */
class SplashVm(
    private val configService: ConfigRepository,
    private val geoBlockedUseCase: GeoBlockRepository,
    private val appInfoUseCase: AppVersionSource,
    private val userInfoUseCase: UserRepository,
    featureFlagUseCase: PlaybackCapabilities,
    private val dialogDelegate: DialogViewModel

) : BaseViewModel(),
    AppVersionSource by appInfoUseCase,
    DialogViewModel by dialogDelegate {

    /**
     * Holds the most recent fetch so the fragment's onPause can cancel it.
     */
    var fetchJob: Job? = null

    val navigateToHome = MutableLiveData<Boolean>()
    val showErrorEvent: LiveData<Boolean> = ChangeTrackingLiveData()
    val retryEvent: LiveData<Unit> = ChangeTrackingLiveData()
    val isLoggedIn = MutableLiveData(false)
    /**
     * Read once at construction, so later changes in the capability source are not reflected here.
     */
    val isFeatureEnabled: Boolean = featureFlagUseCase.isPremium()

    fun fetchConfig() {
        fetchJob = viewModelScope.launch {
            // postValue hands the login state to the main thread later, so it may arrive after the
            // checks below have started.
            isLoggedIn.postValue(userInfoUseCase.checkLoggedIn())
            val geoBlockedState = geoBlockedUseCase.isGeoBlocked()
            // Both results are awaited before either is checked, so config still loads when
            // the geo check fails.
            val configState = configService.fetchConfig()
            // Example: the geo check succeeds with true but config fails, so the error event fires
            // and no dialog is shown.
            if (geoBlockedState.isFailure || configState.isFailure) {
                showErrorEvent.asMutable().setValue(true)
                return@launch
            } else {
                // A successful but null geo result counts as not blocked.
                val isGeoBlocked = geoBlockedState.getOrNull() ?: false
                if (isGeoBlocked) {
                    dialogDelegate.setConfig(
                        DialogConfig.ErrorDialogConfig(
                            titleRes = R.string.geo_restriction_title,
                            messageRes = R.string.geo_restriction_desc,
                            buttonTextRes = R.string.exit,
                            buttonIconRes = R.drawable.ic_arrow_left,
                            onDismiss = {
                                retryEvent.asMutable().setValue(Unit)
                            }
                        )
                    )
                } else {
                    navigateToHome.setValue(true)
                }
            }
        }
    }
}
