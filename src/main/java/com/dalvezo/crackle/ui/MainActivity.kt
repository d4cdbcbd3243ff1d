/*
 * Single activity that hosts the main navigation graph and routes deep links to it. When the
 * playback capability flag is on, it first gives launch and new intents to the cast media manager.
 * It keeps the registered screen listeners that back presses consult before navigation, and it
 * wires the view model's dialog and event LiveData into observers during onCreate. At the root of
 * the back stack, back either clicks the main menu item or opens an exit dialog and pauses the
 * trailer player, and the five media keys are always swallowed.
 */
package com.dalvezo.crackle.ui

import app.ui.activity.BaseVmActivity
import app.ui.activity.EmitErrorEventAndResetLambda
import app.ui.activity.EmitHomeEventAndResetLambda
import app.ui.activity.MainActivityObserver
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.activity.viewModels
import androidx.core.net.toUri
import androidx.leanback.app.BackgroundManager
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import app.ui.background.BackgroundJobs
import app.base.ScreenCallbacks
import belsario.manager.BelsarioManager
import com.dalvezo.crackle.ui.main.MainFragment
import com.dalvezo.player.CracklePlayerView
import com.jalvalor.androidtv.R
import com.google.android.gms.cast.tv.CastReceiverContext
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.DeeplinkBaseBinding
import app.databinding.MainMenuBaseBinding
import app.ui.dialogs.DialogConfig
import app.media.SwitchCallback
import app.ui.res.themeColor
import app.home.curations.HomeFragment
import javax.inject.Inject
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import logging.Logger
import app.callbacks.DispatchingCallback
import app.player4.PlayerSession
import app.tracking.Page

/**
 * Hilt injects loggerService, and viewModels() creates the ActivityVm on first access and keeps it
 * across configuration changes.
 */
@AndroidEntryPoint
class MainActivity : BaseVmActivity<DeeplinkBaseBinding, ActivityVm>() {
    override val viewModel: ActivityVm by viewModels()
    override fun getLayoutRes(): Int = R.layout.activity_main
    internal val exceptionHandler: CoroutineExceptionHandler = CoroutineErrorHandler()
    /**
     *  The [androidx.leanback.app.BackgroundManager] instance that controls the background
     *  drawable for the activity
     */
    lateinit var mBackgroundManager: BackgroundManager
    @Inject
    lateinit var loggerService: Logger
    internal var backgroundImageJob: Job? = null

    companion object {
        const val initialFlags = 0
    }

    /**
     * Registered under the CoroutineExceptionHandler key, so a coroutine context holding it routes
     * uncaught coroutine exceptions here; it only prints the stack trace.
     */
    internal class CoroutineErrorHandler(
        key: CoroutineExceptionHandler.Key = CoroutineExceptionHandler
    ) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.printStackTrace()
        }
    }

    /**
     * Returns the first listener of the given type in the listeners' iteration order, or null when
     * none is registered.
     */
    fun <T : ScreenCallbacks> findFirstOfType(type: Class<T>): T? {
        return listeners.filterIsInstance(type).firstOrNull()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleDeepLink(intent)
        // The exit dialogs' exit button finishes; staying resumes the home player.
        viewModel.homeEvents.observe(this, MainActivityObserver(this, 0))
        viewModel.errorEvents.observe(this, MainActivityObserver(this, 1))
        with(viewModel) {
            // Both observers use the activity as lifecycle owner, so they only receive values
            // while it is started and are removed when it is destroyed.
            config.observe(this@MainActivity, DispatchingCallback(this, this@MainActivity))
            dismissEvent.observe(this@MainActivity, SwitchCallback(this@MainActivity))
        }
        // Scheduled on every create as well as at boot.
        BackgroundJobs.scheduleTvMediaSync(this)
        if (viewModel.featureFlagEnabled) {
            // The cast LAUNCH intent goes to the cast media manager, as later ones do in onNewIntent.
            CastReceiverContext.getInstance().mediaManager.onNewIntent(intent)
            // Creates the shared PlayerSession on first use, then points its navController at the
            // main nav host's controller on every create.
            if (PlayerSession.instance == null) PlayerSession.instance = PlayerSession()
            PlayerSession.instance?.navController =
                (supportFragmentManager.findFragmentById(R.id.navHostFragmentMain) as NavHostFragment).navController
            if (PlayerSession.instance == null) PlayerSession.instance = PlayerSession()
            PlayerSession.instance?.run {
                // True only when the activity was started by the cast LAUNCH action; any other
                // launch sets it to false.
                BelsarioManager.getInstance().resumed =
                    intent.action == "com.google.android.gms.cast.tv.action.LAUNCH"
            }
        }
    }

    override fun onPause() {
        // Track the current page before going to background
        viewModel.analyticsService.trackSuspend(
            viewModel.navigator?.screen ?: Page.HOME
        )
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Fetched again on each resume; the isAttached check keeps attach to one call per window.
        mBackgroundManager = BackgroundManager.getInstance(this)
        mBackgroundManager.apply {
            color = themeColor(this@MainActivity, R.attr.baseColor)
            if (!isAttached) attach(window)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // With the flag on, an intent the cast media manager handles stops here. Anything else, or
        // every intent when the flag is off, is treated as a deep link.
        if(viewModel.featureFlagEnabled) {
        val manager = CastReceiverContext.getInstance().mediaManager
        if (manager.onNewIntent(intent)) {
            return
        }
        }
        handleDeepLink(intent)
    }

    /**
     * The same simple class name is logged on both add and remove, so the log does not show which
     * one happened.
     */
    override fun addListener(loadListener: ScreenCallbacks) {
        listeners.add(loadListener)
        loggerService.log(loadListener::class.java.simpleName)
    }

    override fun removeListener(loadListener: ScreenCallbacks) {
        listeners.remove(loadListener)
        loggerService.log(loadListener::class.java.simpleName)
    }

    fun handleDeepLink(intent: Intent) {
        // The intent's data URI takes priority; otherwise the "LaunchId" string extra is parsed as
        // a URI. If neither is present, nothing happens.
        val deepLink = intent.data ?: intent.getStringExtra("LaunchId")?.toUri()
        deepLink?.let { uri: Uri ->
            loggerService.info("Got the deeplink, $uri, processing")

            // navigate(Uri) throws if no destination in the graph matches the link.
            // The host fragment holds the controller from onCreate; its view comes only with onStart.
            try {
                (supportFragmentManager.findFragmentById(R.id.navHostFragmentMain) as NavHostFragment).navController
                    .navigate(uri)
            } catch (e: IllegalArgumentException) {
                loggerService.info("No destination matches the deeplink, $uri")
            }
        }
    }

    @SuppressLint("RestrictedApi")
    override fun onBackPressed() {
        // When more than one listener is registered, they are checked in reverse order. A
        // screen on view that handles back itself swallows it.
        val orderedListeners = listeners.let { if (it.size <= 1) it.toList() else it.toMutableList().reversed() }
        for (listener in orderedListeners) {
            if (listener.isOnScreen() && listener.handleBack()) return
        }
        val controller: NavController =
            findNavController(R.id.navHostFragmentMain)
        // With exactly two back-stack entries, back never pops; any other size uses the default
        // back handling.
        if (controller.currentBackStack.value.size == 2) {
            val mainFragment = findFirstOfType(MainFragment::class.java)
            // With no HomeFragment registered, back clicks the main menu view whose id matches
            // menuItem, and does nothing if MainFragment is also missing. With HomeFragment
            // present, it shows the exit dialog instead.
            findFirstOfType(HomeFragment::class.java).apply {
                if (this == null) {
                    if (mainFragment != null) {
                        mainFragment.binding.let {
                            (it as MainMenuBaseBinding).mainMenu.findViewById<View>(
                                it.menuItem.id
                            )
                                .performClick()
                        }
                    }
                } else {
                    with(viewModel) {
                        setConfig(
                            DialogConfig.RetryDialogConfig(
                                titleRes = R.string.exit_app_title,
                                messageRes = R.string.exit_app_message,
                                buttonTextRes = R.string.exit_completely,
                                buttonIconRes = R.drawable.ic_check,
                                onDismiss = EmitHomeEventAndResetLambda(this@with),
                                messageColor = R.color.alice,
                                secondaryTextRes = R.string.cancel,
                                secondaryIconRes = R.drawable.ic_circle_back,
                                onSecondaryClick = EmitErrorEventAndResetLambda(this@with)
                            )
                        ).also {
                            exitDialogShown = true
                        }
                    }
                    (getTrailerPlayer() as CracklePlayerView).pause()
                }
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returns true for play, pause, play-pause, fast-forward and rewind, so the default key
        // handling never sees them. A null event matches none of them and goes to super.
        if (event?.keyCode in listOf(
                KeyEvent.KEYCODE_MEDIA_PLAY,
                KeyEvent.KEYCODE_MEDIA_PAUSE,
                KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE,
                KeyEvent.KEYCODE_MEDIA_FAST_FORWARD,
                KeyEvent.KEYCODE_MEDIA_REWIND
            )
        ) return true
        return super.onKeyDown(keyCode, event)
    }
}
