/*
 * Feeds synthetic rotation-vector readings through Robolectric's sensor manager to a
 * DefaultVrController and checks that recentering zeroes the gyroscope's current yaw without
 * switching the gyroscope on. The test registers the sensor before building the controller and
 * enables the gyroscope before sending readings. After recentering, it reads the yaw through the
 * same direction object it captured earlier.
 */
package com.bitmovin.player.vr2

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import androidx.test.core.app.ApplicationProvider
import com.bitmovin.player.events.PlayerEventEmitter
import com.dalvezo.crackle.ui.BrowseTesting
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin

/** A device with a rotation sensor: recentering the gyroscope makes the current heading straight ahead. */
@RunWith(RobolectricTestRunner::class)
class DefaultVrControllerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val sensors = shadowOf(context.getSystemService(Context.SENSOR_SERVICE) as SensorManager)
    private val rotation = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR)
    /**
     * A proxy that returns null from every call, so nothing the controller emits is observed.
     */
    private val emitter = BrowseTesting.unused<PlayerEventEmitter>()

    /** A reading of the device held upright and turned by [degrees] about the vertical axis. */
    private fun heading(degrees: Double) {
        val half = Math.toRadians(degrees) / 2
        val h = sin(Math.PI / 4)
        // A unit quaternion: with h = sin 45° ≈ 0.707, 30° gives half = 15° and values ≈ (0.683,
        // 0.183, 0.183, 0.683), whose squares sum to 0.5 × 2 = 1.
        val values = floatArrayOf((h * cos(half)).toFloat(), (h * sin(half)).toFloat(), (h * sin(half)).toFloat(), (h * cos(half)).toFloat())
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(rotation).setValues(values).build())
    }

    @Test
    fun recenterTakesTheCurrentHeadingAsStraightAheadAndLeavesAnOffGyroscopeOff() {
        sensors.addSensor(rotation)
        val controller = DefaultVrController(context, emitter)

        controller.recenter()
        assertFalse(controller.isGyroscopeEnabled)

        controller.enableGyroscope()
        heading(0.0)
        heading(30.0)
        val gyroscope = controller.gyroscopicOrientationProvider.viewingDirection!!
        // Only the magnitude is checked, within 0.5°, so either sign of yaw passes.
        assertEquals(30.0, abs(gyroscope.getYaw()), 0.5)

        controller.recenter()
        heading(30.0)
        // The same 30° reading now yields 0° yaw, read through the direction object captured
        // before recentering.
        assertEquals(0.0, gyroscope.getYaw(), 0.001)
        assertTrue(controller.isGyroscopeEnabled)
    }
}
