package com.bitmovin.player

import android.content.Context
import com.bitmovin.player.api.ui.ScalingMode
import android.graphics.Color
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.ui.UserInterfaceApi
import com.bitmovin.player.ui.PlayerUiWebView
import com.bitmovin.player.ui.PlayerViewBinder
import kotlin.reflect.KClass

/**
 * The view of a player: the video surface, a shutter shown from a source's load until its first
 * frame (PlayerViewBinder), the group the ads are shown in, and the web UI when the style config
 * enables it.
 */
open class PlayerView(context: Context, player: Player?) : FrameLayout(context), UserInterfaceApi {
    private val surfaceView = SurfaceView(context).also { addView(it, LayoutParams(MATCH_PARENT, MATCH_PARENT)) }
    private val shutter = View(context).apply { setBackgroundColor(Color.BLACK) }
        .also { addView(it, LayoutParams(MATCH_PARENT, MATCH_PARENT)) }
    private val adViewGroup = FrameLayout(context).also { addView(it, LayoutParams(MATCH_PARENT, MATCH_PARENT)) }
    private val binder = PlayerViewBinder(player, shutter)

    var player: Player? = player
        set(value) {
            field?.setSurface(null as SurfaceHolder?)
            field?.setAdViewGroup(null)
            field = value
            binder.setPlayer(value)
            ui?.setPlayer(value)
            attach()
        }

    /** How the video fills the view; it starts as the player's style config says. */
    var scalingMode: ScalingMode = player?.config?.styleConfig?.scalingMode ?: ScalingMode.Fit

    private val ui: PlayerUiWebView? = if (player?.config?.styleConfig?.isUiEnabled == true) PlayerUiWebView(this) else null

    init {
        attach()
    }

    private fun attach() {
        player?.setSurface(surfaceView.holder)
        player?.setAdViewGroup(adViewGroup)
    }

    fun <T : Event> on(eventClass: KClass<T>, action: (T) -> Unit) {
        player?.on(eventClass, action)
    }

    fun <T : Event> off(eventClass: KClass<T>, action: (T) -> Unit) {
        player?.off(eventClass, action)
    }

    /** Fullscreen is a flag the app's layout reads; picture-in-picture is not offered on TV. */
    private var fullscreen = false

    override fun isFullscreen() = fullscreen

    override fun isPictureInPicture() = false

    override fun isPictureInPictureAvailable() = false

    override fun enterFullscreen() {
        fullscreen = true
    }

    override fun exitFullscreen() {
        fullscreen = false
    }

    override fun enterPictureInPicture() {}

    override fun exitPictureInPicture() {}

    fun onStart() {
        player?.onStart()
    }

    fun onResume() {
        player?.onResume()
    }

    fun onPause() {
        player?.onPause()
    }

    fun onStop() {
        player?.onStop()
    }

    fun onDestroy() {
        ui?.release()
        player?.destroy()
    }
}
