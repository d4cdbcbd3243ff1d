package com.jalvalor.androidtv

import android.content.res.AssetManager
import android.view.Surface
import com.ixnevel.uswish.CYIActivity
import com.jalvalor.androidtv.videoplayer.CYIAdobePrimetimePlayer
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowActivity

/**
 * Stand-in for the native engine (JNI side), Java-side under Robolectric: the tests' config
 * instruments the engine's classes, so their native methods answer default values (false, 0,
 * null), and these shadows answer as a loaded engine and keep what the Java side reports to it.
 */
@Implements(CYIActivity::class)
class EngineActivityStandIn : ShadowActivity() {
    @Implementation
    protected fun nativeOnCreate(internal: String?, external: String?, sdk: Int, version: String?, assets: AssetManager?, state: ByteArray?): Boolean {
        calls += "create"
        return true
    }

    @Implementation
    protected fun nativeSurfaceCreated(surface: Surface?, xdpi: Float, ydpi: Float): Boolean {
        calls += "surfaceCreated"
        return true
    }

    @Implementation
    protected fun nativeOnPause() {
        calls += "pause"
    }

    companion object {
        val calls = mutableListOf<String>()
    }
}

@Implements(CYIAdobePrimetimePlayer::class)
class EnginePlayerStandIn {
    @Implementation
    protected fun nativePostVideoMessageEvent(messageType: Int) {
        messages += messageType
    }

    @Implementation
    protected fun nativeReportVideoPlaybackError(code: String?, description: String?) {
        errors += "$code $description"
    }

    @Implementation
    protected fun nativeUpdateCCAvailability(available: Boolean) {
        captionsAvailable = available
    }

    companion object {
        val messages = mutableListOf<Int>()
        val errors = mutableListOf<String>()
        var captionsAvailable = false
    }
}
