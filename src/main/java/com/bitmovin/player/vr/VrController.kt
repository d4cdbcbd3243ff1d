/*
 * Implements VrApi by forwarding every property read, every property write and both calls to the
 * vrApi of one of two player delegates, which is chosen again on each access. No VR state is kept
 * here. A value set while casting therefore lives only in the cast player's VR API and is not
 * carried over to the local player when casting stops, and the same holds the other way round.
 */
package com.bitmovin.player.vr

import com.bitmovin.player.api.casting.RemoteControlApi
import com.bitmovin.player.api.vr.VrApi
import com.bitmovin.player.api.vr.VrRenderer
import com.bitmovin.player.api.vr.orientation.OrientationProvider
import com.bitmovin.player.api.vr.orientation.Vector3
import com.bitmovin.player.api.vr.orientation.ViewingDirection
import com.bitmovin.player.core.PlayerDelegate

/** The VR API of a playlist: the cast player's while casting, else the local player's. */
class VrController(
    private val localPlayer: PlayerDelegate,
    private val castPlayer: PlayerDelegate?,
    private val remoteControl: RemoteControlApi?,
) : VrApi {
    /**
     * The cast player is used only when it exists and the remote control reports isCasting as
     * true. A null remote control, or isCasting being false, falls back to the local player. For
     * example, castPlayer set but remoteControl null gives localPlayer.vrApi.
     */
    private val active: VrApi
        get() = (if (castPlayer != null && remoteControl?.isCasting == true) castPlayer else localPlayer).vrApi

    override var isStereo: Boolean
        get() = active.isStereo
        set(value) {
            active.isStereo = value
        }
    override var isGyroscopeEnabled: Boolean
        get() = active.isGyroscopeEnabled
        set(value) {
            active.isGyroscopeEnabled = value
        }
    override var isTouchControlEnabled: Boolean
        get() = active.isTouchControlEnabled
        set(value) {
            active.isTouchControlEnabled = value
        }
    override var viewingDirection: ViewingDirection
        get() = active.viewingDirection
        set(value) {
            active.viewingDirection = value
        }
    override var viewingDirectionChangeEventInterval: Double
        get() = active.viewingDirectionChangeEventInterval
        set(value) {
            active.viewingDirectionChangeEventInterval = value
        }
    override var viewingDirectionChangeThreshold: Double
        get() = active.viewingDirectionChangeThreshold
        set(value) {
            active.viewingDirectionChangeThreshold = value
        }
    override var gyroscopicOrientationProvider: OrientationProvider?
        get() = active.gyroscopicOrientationProvider
        set(value) {
            active.gyroscopicOrientationProvider = value
        }
    override var touchOrientationProvider: OrientationProvider?
        get() = active.touchOrientationProvider
        set(value) {
            active.touchOrientationProvider = value
        }

    /**
     * The direction goes only to the VR API that is active at the moment of the call; the inactive
     * player's view does not move.
     */
    override fun moveViewingDirection(direction: Vector3) = active.moveViewingDirection(direction)

    override fun setVrRenderer(renderer: VrRenderer?) = active.setVrRenderer(renderer)
}
