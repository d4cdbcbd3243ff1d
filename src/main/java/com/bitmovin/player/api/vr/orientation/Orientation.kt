package com.bitmovin.player.api.vr.orientation

/** A viewing direction in degrees. */
open class ViewingDirection(pitch: Double, roll: Double, yaw: Double) {
    @JvmField
    protected var pitch: Double = pitch

    @JvmField
    protected var roll: Double = roll

    @JvmField
    protected var yaw: Double = yaw

    fun getPitch(): Double = pitch

    fun getRoll(): Double = roll

    fun getYaw(): Double = yaw

    protected fun update(pitch: Double, roll: Double, yaw: Double) {
        this.pitch = pitch
        this.roll = roll
        this.yaw = yaw
    }
}

/** A movement of the viewing direction. */
open class Vector3(val phi: Double, val x: Double, val y: Double)

/** A source of viewing directions (gyroscope, touch). */
interface OrientationProvider {
    val viewingDirection: ViewingDirection?
    val isEnabled: Boolean

    fun enable()

    fun disable()
}
