package com.bitmovin.player.core

import com.bitmovin.player.api.Player
import com.bitmovin.player.api.deficiency.PlayerErrorCode
import com.bitmovin.player.api.event.PlayerEvent
import java.lang.reflect.Proxy
import kotlin.reflect.KClass
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlayerWrapperTest {
    @Test
    fun anErrorOfTheWrappedPlayerReachesTheAdPlayerListeners() {
        // The wrapped player keeps its handlers by event class and emits as an event emitter does: to the exact class.
        val handlers = mutableMapOf<KClass<*>, MutableList<(Any) -> Unit>>()
        val player = Proxy.newProxyInstance(Player::class.java.classLoader, arrayOf(Player::class.java)) { _, method, args ->
            if (method.name == "on" && args?.get(0) is KClass<*>) {
                @Suppress("UNCHECKED_CAST")
                handlers.getOrPut(args[0] as KClass<*>) { mutableListOf() } += args[1] as (Any) -> Unit
            }
            null
        } as Player
        val wrapper = PlayerWrapper(player)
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

        val error = PlayerEvent.Error(PlayerErrorCode.General, "failed")
        handlers[error::class].orEmpty().forEach { it(error) }

        assertEquals(listOf("error"), heard)
    }
}
