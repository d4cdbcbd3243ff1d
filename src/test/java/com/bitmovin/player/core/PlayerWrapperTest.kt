/*
 * Tests PlayerWrapper against a fake Player built with java.lang.reflect.Proxy: every call returns
 * null, and only calls named "on" whose first argument is a KClass keep their handler.
 * wrappedPlayer returns the wrapper together with an emit function that calls the handlers kept
 * for an event's exact runtime class. Two listener interfaces are used, the one in this package
 * with onLoaded, onError and the like, and the one in the ads package with onAd methods;
 * addVideoAdPlayerCallback takes both. The tests emit player and source events and check which
 * callbacks fire, or how an AdVideoView's layout changes visibility.
 */
package com.bitmovin.player.core

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.bitmovin.player.ads.AdVideoView
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.deficiency.PlayerErrorCode
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.source.Source
import com.dalvezo.crackle.ui.BrowseTesting.unused
import java.lang.reflect.Proxy
import kotlin.reflect.KClass
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PlayerWrapperTest {
    @Test
    fun anErrorOfTheWrappedPlayerReachesTheAdPlayerListeners() {
        val (wrapper, emit) = wrappedPlayer()
        val heard = mutableListOf<String>()
        wrapper.addVideoAdPlayerCallback(object : AdPlayerListener {
            override fun onLoaded() {}
            override fun onPlay() {}
            override fun onPause(time: Double) {}
            override fun onResume(time: Double) {}
            override fun onEnded() {}
            override fun onError() { heard += "error" }
            override fun onDestroy() {}
            override fun onAdProgress(position: Double, duration: Double) {}
        })

        // The event's class is exactly PlayerEvent.Error, so only handlers registered for that
        // class receive it.
        emit(PlayerEvent.Error(PlayerErrorCode.General, "failed"))

        assertEquals(listOf("error"), heard)
    }

    // The wrapped player keeps its handlers by event class and emits as an event emitter does: to the exact class.
    private fun wrappedPlayer(): Pair<PlayerWrapper, (Any) -> Unit> {
        val handlers = mutableMapOf<KClass<*>, MutableList<(Any) -> Unit>>()
        val player = Proxy.newProxyInstance(Player::class.java.classLoader, arrayOf(Player::class.java)) { _, method, args ->
            if (method.name == "on" && args?.get(0) is KClass<*>) {
                @Suppress("UNCHECKED_CAST")
                handlers.getOrPut(args[0] as KClass<*>) { mutableListOf() } += args[1] as (Any) -> Unit
            }
            // Every proxied call, "on" included, answers null.
            null
        } as Player
        // Lookup uses event::class exactly, so a handler registered for a supertype gets nothing,
        // and an event with no handlers is dropped by orEmpty.
        return PlayerWrapper(player) to { event: Any -> handlers[event::class].orEmpty().forEach { it(event) } }
    }

    @Test
    fun theAdPlayersEventsReachTheAdCallbacksThatNameThem() {
        val (wrapper, emit) = wrappedPlayer()
        val heard = mutableListOf<String>()
        wrapper.addVideoAdPlayerCallback(object : com.bitmovin.player.ads.AdPlayerListener {
            override fun onAdStarted() { heard += "started" }
            override fun onAdPaused() { heard += "paused" }
            override fun onAdResumed() { heard += "resumed" }
            override fun onAdFinished() { heard += "finished" }
            override fun onAdError() { heard += "error" }
        })

        // Six events go in and five callbacks come out, in emit order.
        listOf(SourceEvent.Loaded(unused<Source>()), PlayerEvent.Play(0.0), PlayerEvent.Paused(3.0), PlayerEvent.Play(3.0),
            PlayerEvent.PlaybackFinished(), PlayerEvent.Error(PlayerErrorCode.General, "failed")).forEach(emit)

        assertEquals(listOf("started", "paused", "resumed", "finished", "error"), heard)
    }

    @Test
    fun theAdViewShowsWhileTheAdPlaysAndHidesWhenItEnds() {
        val (wrapper, emit) = wrappedPlayer()
        // The view shows and hides by posting to itself, which runs once it is in a window.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val parent = FrameLayout(activity).also { activity.setContentView(it) }
        // The view adds its layout to parent as the first child, which is what getChildAt(0)
        // reads; the view object itself is not kept.
        AdVideoView(activity, wrapper, parent)
        val adLayout = parent.getChildAt(0)

        emit(PlayerEvent.Play(0.0))
        emit(PlayerEvent.Playing(0.0))
        // The visibility change is posted, so the looper has to run before it can be seen.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, adLayout.visibility)
        emit(PlayerEvent.PlaybackFinished())
        shadowOf(Looper.getMainLooper()).idle()
        // Hidden means INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, adLayout.visibility)
    }
}
