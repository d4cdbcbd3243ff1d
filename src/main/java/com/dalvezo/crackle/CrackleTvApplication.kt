package com.dalvezo.crackle

import android.app.Application
import android.media.AudioManager
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Configuration
import app.player3.AudioFocusController
import com.dalvezo.crackle.app_lifecycle.AppLifecycleListener
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import timber.log.Timber

/**
 * The program's Application: it holds the composition root, which the activity's component manager
 * finds here, and does the start-up work (logging, audio focus for the app's lifetime, WorkManager's
 * configuration).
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
        // The injected logger logs through Timber; the debug tree writes it out.
        Timber.plant(Timber.DebugTree())
        ProcessLifecycleOwner.get().lifecycle.addObserver(
            AppLifecycleListener(AudioFocusController(getSystemService(AUDIO_SERVICE) as AudioManager))
        )
    }
}
