/*
 * Activity-level view model that exposes dialog state through the delegated DialogViewModel and
 * publishes home, error and reconnect events as LiveData. It reads the playback capability flag
 * once, when it is built. While it lives it is the process-wide uncaught-exception handler, and on
 * clear it puts back the handler it replaced. It also shows a retry dialog each time the network
 * observer reports a lost connection.
 */
package com.dalvezo.crackle.ui

import app.ui.activity.ActivityCrashHandler
import app.ui.activity.EmitHomeEventLambda
import app.ui.activity.TestConnectionLambda
import analytics.context.TrackingContext
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.jalvalor.androidtv.R
import app.ui.dialogs.DialogConfig
import app.ui.dialogs.DialogViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.livedata.ChangeTrackingLiveData
import app.tracking.AnalyticsTracker
import app.tracking.ContentData
import app.tracking.Page
import app.data.repository.PlaybackCapabilities
import app.usecase.NetworkDetectUseCase
import viewmodel.BaseViewModel

class ActivityVm(
    val analyticsService: AnalyticsTracker,
    private val dialogDelegate: DialogViewModel,
    internal val networkDetectUseCase: NetworkDetectUseCase,
    featureFlagUseCase: PlaybackCapabilities,
) : BaseViewModel(), DialogViewModel by dialogDelegate {

    /**
     * Current screen where app is located
     */
    var navigator: TrackingContext? = null
    var sessionHolder: ContentData? = null

    /**
     * Set once the exit dialog has been shown
     */
    var exitDialogShown = false

    /**
     * Exposed read-only; MainActivity observes homeEvents and errorEvents with its own observers.
     */
    val homeEvents: LiveData<Unit> = ChangeTrackingLiveData()

    val errorEvents: LiveData<Unit> = ChangeTrackingLiveData()

    val reconnectedEvents: LiveData<Unit> = ChangeTrackingLiveData()

    /**
     * Read once when the view model is built, so a later change in capability is not seen until a
     * new instance is created.
     */
    val featureFlagEnabled = featureFlagUseCase.isAvailable()

    /**
     * Property initializers and init blocks run in declaration order, so this captures whatever
     * handler was installed before the init block replaces it.
     */
    private val previousCrashHandler: Thread.UncaughtExceptionHandler? =
        Thread.getDefaultUncaughtExceptionHandler()

    init {
        // This installs a process-wide handler bound to this view model. onCleared puts back
        // the handler that was installed before this one.
        Thread.setDefaultUncaughtExceptionHandler(ActivityCrashHandler(this))
        viewModelScope.launch {
            // collectLatest cancels the previous block on each new value. Every false shows the
            // retry dialog again, and true shows nothing here.
            networkDetectUseCase.observeConnected().collectLatest {
                if (!it) showConnectionLostDialog(this@ActivityVm)
            }
        }
    }

    override fun onCleared() {
        // Falls back to Page.HOME when no navigator or screen is set, then restores the handler
        // captured at construction.
        analyticsService.trackPageExit(navigator?.screen ?: Page.HOME)
        Thread.setDefaultUncaughtExceptionHandler(previousCrashHandler)
    }

    companion object {
        /**
         * A retry dialog whose two lambdas, TestConnectionLambda and EmitHomeEventLambda, both hold
         * a reference to vm.
         */
        fun showConnectionLostDialog(vm: ActivityVm) {
            // setConfig comes from the delegated DialogViewModel, so the dialog goes out through
            // the same config LiveData that MainActivity observes.
            vm.setConfig(
                DialogConfig.RetryDialogConfig(
                    titleRes = R.string.connection_lost_title,
                    messageRes = R.string.connection_lost_message,
                    buttonTextRes = R.string.connection_lost_positive_button,
                    buttonIconRes = R.drawable.ic_circle_back,
                    onDismiss = TestConnectionLambda(vm),
                    messageColor = R.color.red,
                    secondaryTextRes = R.string.connection_lost_negative_button,
                    secondaryIconRes = R.drawable.ic_exit,
                    onSecondaryClick = EmitHomeEventLambda(vm)
                )
            )
        }
    }
}
