package com.dalvezo.crackle

import android.app.Application
import android.media.AudioManager
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Configuration
import app.player3.AudioFocusController
import app.player4.PlayVideoAction
import app.player4.PlayerSession
import belsario.appstate.AppStateMonitorImpl
import belsario.manager.BelsarioManager
import com.dalvezo.crackle.app_lifecycle.AppLifecycleListener
import com.google.android.gms.cast.tv.CastReceiverContext
import com.jalvalor.androidtv.R
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import timber.log.Timber

/**
 * The program's Application: it holds the composition root, which the activity's component manager
 * finds here, and does the start-up work (logging, audio focus for the app's lifetime, WorkManager's
 * configuration, the foreground state the sync SDK reports, the cast player's session and, where the
 * flags allow casting, the cast receiver).
 */
class CrackleTvApplication : Application(), GeneratedComponentManagerHolder, Configuration.Provider {

    private val componentManager = ApplicationComponentManager { CrackleTvComponent.create(this) }

    val component: CrackleTvComponent get() = generatedComponent() as CrackleTvComponent

    override fun componentManager(): GeneratedComponentManager<*> = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    /**
     * WorkManager starts on first use with the component's worker factory.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(component.workerFactory()).build()

    override fun onCreate() {
        super.onCreate()
        // The injected logger logs through Timber; the debug tree writes it out. Timber's trees are
        // process-wide, and a host may create the Application more than once in a process.
        if (Timber.treeCount == 0) Timber.plant(Timber.DebugTree())
        ProcessLifecycleOwner.get().lifecycle.addObserver(
            AppLifecycleListener(AudioFocusController(getSystemService(AUDIO_SERVICE) as AudioManager))
        )
        AppStateMonitorImpl.getInstance().init(this)
        // The cast and sync commands play through this session; MainActivity gives it the NavController.
        PlayerSession.instance = PlayerSession().also {
            it.application = this
            it.loggerService = component.logger()
        }
        // MainActivity hands cast intents to the receiver only under the same flag.
        if (component.featureFlagUseCase().isAvailable()) CastReceiverContext.initInstance(this)
        // cast: the sync SDK starts with the session state that opens the player for what senders
        // ask; its screen answers the cast receiver where the flag has started one.
        BelsarioManager.getInstance().init(this, getString(R.string.sync_app_id), PlayVideoAction(component.logger()))
    }
}
