package com.dalvezo.crackle

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.provider.Settings
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import app.network.StandInBackend
import licensing.LicenseServer
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowBuild
import java.util.Random
import java.util.UUID
import java.io.File
import java.time.Duration
import kotlin.system.exitProcess

/**
 * Starts the program's launcher activity under Robolectric and drives it from the command line:
 * each argument is a D-pad key (UP, DOWN, LEFT, RIGHT, CENTER, BACK, ...) or else text to type.
 * After the start and after each step it prints the text on the screen; at the end it writes a PNG
 * of the screen (the system property start.png, default target/start.png).
 */
object StartLauncher {
    @JvmStatic
    fun main(args: Array<String>) {
        System.setProperty("start.steps", args.joinToString("\u0001"))
        val result = JUnitCore.runClasses(StartSession::class.java)
        result.failures.forEach { System.err.println(it.trace) }
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television")
class StartSession {
    private val keys = mapOf(
        "UP" to KeyEvent.KEYCODE_DPAD_UP, "DOWN" to KeyEvent.KEYCODE_DPAD_DOWN,
        "LEFT" to KeyEvent.KEYCODE_DPAD_LEFT, "RIGHT" to KeyEvent.KEYCODE_DPAD_RIGHT,
        "CENTER" to KeyEvent.KEYCODE_DPAD_CENTER, "ENTER" to KeyEvent.KEYCODE_ENTER,
        "BACK" to KeyEvent.KEYCODE_BACK, "PLAY" to KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE,
    )

    @Test
    fun run() {
        // The backend is the stand-in server on this machine, unless api.baseUrl names another (its address printed
        // first: a second device links activation codes there); the analytics keys go with the events to
        // analytics.host (this machine too).
        if (System.getProperty("api.baseUrl") == null) System.setProperty("api.baseUrl", StandInBackend.server.baseUrl())
        println("Backend: ${System.getProperty("api.baseUrl")}")
        for (key in listOf("mparticle.key", "mparticle.secret")) System.getProperty(key) ?: System.setProperty(key, "start")
        // The player SDK's licence check always goes to the refusing stand-in (the SDK counts a request that fails
        // as validated, so no other address is taken): trailers report the refusal.
        System.setProperty("player.licenseUrl", LicenseServer(0).start().url())
        val app = ApplicationProvider.getApplicationContext<Context>()
        // The host has no Play services (its signature check can't be met here), so the ads' advertising id
        // comes the way the program reads it on a Fire TV: the device's secure settings.
        ShadowBuild.setModel("AFTMM")
        Settings.Secure.putString(app.contentResolver, "advertising_id", UUID.randomUUID().toString())
        // A TV has its ANDROID_ID: the device id that activation by code sends with each call.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "%016x".format(Random().nextLong()))
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER).setPackage(app.packageName)
        val name = app.packageManager.queryIntentActivities(launch, 0).firstOrNull()?.activityInfo?.name
            ?: error("The manifest has no leanback launcher activity")
        val activityClass = try {
            Class.forName(name).asSubclass(Activity::class.java)
        } catch (e: ClassNotFoundException) {
            error("The launcher activity $name is not in the build (out-of-build.txt)")
        }
        // A TV has no touch screen: focus follows the D-pad from the start.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        val activity = Robolectric.buildActivity(activityClass, launch.setClassName(app, name)).setup().get()
        // The program's first answers come in real time, slowly while the host loads their classes, and a late home row
        // list takes the focus back to the hero: the first screen waits longer for them, as a TV's first second does.
        show("start", activity, pause = 100)
        for (step in System.getProperty("start.steps", "").split('\u0001').filter { it.isNotEmpty() }) {
            val code = keys[step.uppercase()]
            if (code != null) press(activity, code) else type(activity, step)
            show(step, activity)
        }
        val png = File(System.getProperty("start.png", "target/start.png"))
        write(activity, png)
        println("Screen written to ${png.absolutePath}")
    }

    private val directions = mapOf(
        KeyEvent.KEYCODE_DPAD_UP to View.FOCUS_UP, KeyEvent.KEYCODE_DPAD_DOWN to View.FOCUS_DOWN,
        KeyEvent.KEYCODE_DPAD_LEFT to View.FOCUS_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT to View.FOCUS_RIGHT,
    )

    /**
     * A key as the window in front (a dialog's, else the activity's) gets it: to its root, then, if no view took it,
     * the focus moves; with nothing focused, a D-pad move gives the window its default focus.
     */
    private fun press(activity: Activity, code: Int) {
        val window = windows(activity).last()
        val handled = window.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
        window.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
        val direction = directions[code]
        val focused = window.findFocus()
        if (direction != null && !handled) {
            if (focused == null) window.restoreDefaultFocus() else focused.focusSearch(direction)?.requestFocus(direction)
        }
    }

    private fun type(activity: Activity, text: String) {
        val window = windows(activity).last()
        val focused = window.findFocus()
        if (focused is EditText) focused.append(text)
        else KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(text.toCharArray())
            ?.forEach { window.dispatchKeyEvent(it) }
    }

    /** Lets the main looper run (animations, delays) while the background work of the program goes on. */
    private fun settle(pause: Long) {
        repeat(30) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(pause)
        }
    }

    /** The screen: the activity's window, then each dialog shown over it. */
    private fun windows(activity: Activity): List<View> {
        val dialogs = mutableListOf<View>()
        fun collect(manager: FragmentManager) {
            for (fragment in manager.fragments) {
                if (fragment is DialogFragment) fragment.dialog?.takeIf { it.isShowing }?.window?.decorView?.let(dialogs::add)
                if (fragment.isAdded) collect(fragment.childFragmentManager)
            }
        }
        if (activity is FragmentActivity) collect(activity.supportFragmentManager)
        return listOf(activity.window.decorView) + dialogs
    }

    private fun show(step: String, activity: Activity, pause: Long = 20) {
        settle(pause)
        println("== after $step")
        fun texts(view: View) {
            if (!view.isShown) return
            if (view is TextView && view.text.isNotBlank()) println((if (view.isFocused) "> " else "  ") + view.text)
            if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i))
        }
        windows(activity).forEach(::texts)
    }

    private fun write(activity: Activity, png: File) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        windows(activity).forEach { it.draw(canvas) }
        png.parentFile?.mkdirs()
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
