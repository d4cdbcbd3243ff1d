/*
 * Starts `SonyCrackleActivity` under Robolectric with its engine classes instrumented and their
 * native methods shadowed. It checks the activity's view setup, that it has a media controller,
 * and the order of calls into the engine. A second test checks that the activity's image task
 * still finishes when it runs after the activity is destroyed.
 */
package com.jalvalor.androidtv

import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.os.AsyncTask
import android.os.Bundle
import android.os.Looper
import android.view.Surface
import android.view.SurfaceHolder
import androidx.test.core.app.ApplicationProvider
import com.ixnevel.uswish.CYIActivity
import com.jalvalor.androidtv.model.MediaDetails
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import java.lang.reflect.Proxy

/**
 * Instrumenting these packages lets Robolectric rewrite the engine classes so the two shadow
 * classes can take over their native methods.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    instrumentedPackages = ["com.ixnevel.uswish", "com.jalvalor.androidtv.SonyCrackleActivity", "com.jalvalor.androidtv.StreamSenseHandler", "com.jalvalor.androidtv.videoplayer.CYIAdobePrimetimePlayer"],
    shadows = [EngineActivityStandIn::class, EnginePlayerStandIn::class],
)
class EngineActivityTest {
    /** Registers the activity with the engine library named in its metadata, as its manifest entry does. */
    private fun registerActivity() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        shadowOf(app.packageManager).addOrUpdateActivity(ActivityInfo().apply {
            name = SonyCrackleActivity::class.java.name
            packageName = app.packageName
            configChanges = ActivityInfo.CONFIG_ORIENTATION
            metaData = Bundle().apply { putString(CYIActivity.META_DATA_LIB_NAME, "sonycrackle") }
        })
    }

    @Test
    fun hostsTheEngineOnItsSurfaceWithAMediaSession() {
        registerActivity()
        // `calls` lives in a companion object and persists across tests, so it is cleared before
        // recording.
        EngineActivityStandIn.calls.clear()
        val controller = Robolectric.buildActivity(SonyCrackleActivity::class.java).setup()
        val activity = controller.get()

        val surface = activity.surfaceView
        // The engine's surface view must sit directly in the main layout.
        assertSame(activity.mainLayout, surface.parent)
        assertFalse(surface.isMultiTouchEnabled)
        assertNotNull(activity.mediaController)

        // the host hands over the created surface
        val created = Surface(SurfaceTexture(0))
        // The proxy answers only `getSurface` and returns null for every other method.
        activity.surfaceCreated(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SurfaceHolder::class.java)) { _, method, _ ->
            if (method.name == "getSurface") created else null
        } as SurfaceHolder)
        // Pausing adds "pause" after the two calls made during setup and surface creation.
        controller.pause()
        assertEquals(listOf("create", "surfaceCreated", "pause"), EngineActivityStandIn.calls)
        // No alert dialog was shown along the way.
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        controller.stop().destroy()
    }

    @Test
    fun mediaDetailsArrivingAfterTheActivityIsGoneAreDropped() {
        registerActivity()
        val controller = Robolectric.buildActivity(SonyCrackleActivity::class.java).setup()
        @Suppress("UNCHECKED_CAST")
        val loadImage = Class.forName(SonyCrackleActivity::class.java.name + "\$LoadBitmapTask").getDeclaredConstructor(SonyCrackleActivity::class.java)
            .apply { isAccessible = true }.newInstance(controller.get()) as AsyncTask<MediaDetails, Void, Bitmap>
        // The activity is fully torn down before the task is executed.
        controller.pause().stop().destroy()

        // the details request answers after the user left: the image task ends on the UI thread
        loadImage.execute(MediaDetails(JSONObject("""{"ID":"m1","Title":"T","Description":"D","ReleaseYear":"2001","DurationInSeconds":"60"}""")))
        val end = System.currentTimeMillis() + 10_000
        // `FINISHED` is set only after the result is delivered on the main looper, so the loop
        // keeps idling it, for at most 10 s.
        while (loadImage.status != AsyncTask.Status.FINISHED && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idle()
        assertEquals(AsyncTask.Status.FINISHED, loadImage.status)
    }
}
