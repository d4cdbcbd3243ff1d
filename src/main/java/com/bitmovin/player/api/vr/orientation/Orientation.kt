package com.bitmovin.player.api.vr.orientation

/** A viewing direction in degrees. */
open class ViewingDirection(pitch: Double, roll: Double, yaw: Double) {
    var pitch: Double = pitch
        protected set
    var roll: Double = roll
        protected set
    var yaw: Double = yaw
        protected set

    protected fun setAngles(pitch: Double, roll: Double, yaw: Double) {
        this.pitch = pitch
        this.roll = roll
        this.yaw = yaw
    }

    protected fun addAngles(pitch: Double, roll: Double, yaw: Double) {
        setAngles(this.pitch + pitch, this.roll + roll, this.yaw + yaw)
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
