/*
 * Requests audio focus as soon as the observed lifecycle owner is created, passing a lambda with
 * an empty body.
 */
package com.dalvezo.crackle.app_lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.player3.AudioFocusRequester

class AppLifecycleListener(private val callback: AudioFocusRequester) : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
        callback.requestAudioFocus {

        }
    }
}
