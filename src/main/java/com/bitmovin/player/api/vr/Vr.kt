package com.bitmovin.player.api.vr

import android.view.Surface
import com.bitmovin.player.api.vr.orientation.OrientationProvider
import com.bitmovin.player.api.vr.orientation.Vector3
import com.bitmovin.player.api.vr.orientation.ViewingDirection

/** The 360° / VR controls of a player. */
interface VrApi {
    var isStereo: Boolean
    var isGyroscopeEnabled: Boolean
    var isTouchControlEnabled: Boolean
    var viewingDirection: ViewingDirection
    var viewingDirectionChangeEventInterval: Double
    var viewingDirectionChangeThreshold: Double
    var gyroscopicOrientationProvider: OrientationProvider?
    var touchOrientationProvider: OrientationProvider?

    fun moveViewingDirection(direction: Vector3)

    fun setVrRenderer(renderer: VrRenderer?)
}

enum class VrContentType {
    None,
    Single,
    TopAndBottom,
    SideBySide,
}

/** Limits of the viewing direction, in degrees. */
data class VrViewingWindowConfig @JvmOverloads constructor(
    val minYaw: Double = 0.0,
    val maxYaw: Double = 360.0,
    val minPitch: Double = -90.0,
    val maxPitch: Double = 90.0,
)

data class VrConfig @JvmOverloads constructor(
    var vrContentType: VrContentType = VrContentType.None,
    var isStereo: Boolean = false,
    var startPosition: Double = 0.0,
    var viewingWindow: VrViewingWindowConfig = VrViewingWindowConfig(),
    var viewingDirectionChangeEventInterval: Double = 0.25,
    var viewingDirectionChangeThreshold: Double = 5.0,
)

/** Draws the decoded video onto the VR view. */
interface VrRenderer {
    fun attach(player: Any?)

    fun updatePlayer(player: Any?)

    fun setSourceConfig(sourceConfig: com.bitmovin.player.api.source.SourceConfig?)

    fun addUpdateCallback(callback: UpdateCallback)

    fun removeUpdateCallback(callback: UpdateCallback)

    /** Told before each frame, with the seconds since the last one. */
    fun interface UpdateCallback {
        fun onUpdate(deltaTime: Double)
    }
}

/** Told when the surface the video is rendered to changes. */
fun interface BitmovinSurfaceListener {
    fun onSurfaceChanged(surface: Surface?)
}
