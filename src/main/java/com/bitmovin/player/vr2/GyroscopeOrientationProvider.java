/*
 * Turns the device's rotation-vector sensor into a viewing direction in degrees. enable registers
 * a listener and clears the initialized flag, so the first reading after enabling fixes the yaw
 * reference, and later yaw is measured from it. disable unregisters the listener and zeroes the
 * angles. Readings update one shared MutableViewingDirection, which getViewingDirection returns,
 * so callers see it change in place.
 */
package com.bitmovin.player.vr2;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Surface;
import android.view.WindowManager;

import com.bitmovin.player.api.vr.orientation.OrientationProvider;
import com.bitmovin.player.api.vr.orientation.ViewingDirection;

class GyroscopeOrientationProvider implements OrientationProvider {
    private Context context;
    private SensorManager sensorManager;
    private WindowManager windowManager;
    private Sensor rotationSensor;
    private MutableViewingDirection viewingDirection;
    private boolean enabled;
    private boolean initialized;
    private double initialYaw;

    public GyroscopeOrientationProvider(Context context) {
        this.context = context;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        rotationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        // On devices without a rotation-vector sensor, construction fails; DefaultVrController
        // catches this and runs without gyroscope control.
        if (rotationSensor == null) {
            throw new UnsupportedOperationException();
        }
        viewingDirection = new MutableViewingDirection(0.0, 0.0, 0.0);
    }

    @Override
    public void disable() {
        if (!isEnabled()) {
            return;
        }
        sensorManager.unregisterListener(sensorListener);
        enabled = false;

        // Zeroing the angles means a disabled provider adds nothing when its direction is summed
        // with others.
        viewingDirection.setAngles(0, 0, 0);
    }

    @Override
    public void enable() {
        if (isEnabled()) {
            return;
        }
        // Clearing this flag makes the next reading the new yaw zero; recenter relies on this by
        // disabling and then enabling.
        initialized = false;
        sensorManager.registerListener(sensorListener, rotationSensor, SensorManager.SENSOR_DELAY_GAME);
        enabled = true;
    }

    @Override
    public ViewingDirection getViewingDirection() {
        return viewingDirection;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Maps the display rotation constant to degrees; any other value counts as 0.
     */
    private double computeScreenRotation() {
        int rotation = windowManager.getDefaultDisplay().getRotation();
        if (rotation == Surface.ROTATION_90) {
            return 90;
        } else if (rotation == Surface.ROTATION_180) {
            return 180;
        } else if (rotation == Surface.ROTATION_270) {
            return 270;
        }
        return 0;
    }

    private SensorEventListener sensorListener = new SensorEventListener() {
        private float[] rotationMatrix = new float[16];
        private float[] remappedMatrix = new float[16];
        // orientation contains: azimuth, pitch and roll
        public float[] orientationAngles = new float[3];

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {

        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            // calculate the rotation matrix
            SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values);

            SensorManager.remapCoordinateSystem(
                    rotationMatrix, SensorManager.AXIS_MINUS_X, SensorManager.AXIS_Z, remappedMatrix);

            // get the device orientation
            SensorManager.getOrientation(remappedMatrix, orientationAngles);

            // scale values to viewing direction degrees
            double pitch = Math.toDegrees(orientationAngles[1]);
            // Azimuth is negated, so yaw grows in the opposite direction to the sensor's azimuth.
            double yaw = -Math.toDegrees(orientationAngles[0]);

            // roll is adjusted by the current screen rotation
            double roll = Math.toDegrees(orientationAngles[2]) - computeScreenRotation();

            // handle initialization
            if (!initialized) {
                initialized = true;
                initialYaw = yaw;
            }

            // Example: a first reading with yaw 30 sets initialYaw to 30, so the direction starts
            // at yaw 0, and a later reading of 45 gives 15. Roll works similarly: a raw roll of 95
            // with the display at ROTATION_90 gives 5.
            yaw -= initialYaw;

            // set the viewing direction
            viewingDirection.setAngles(pitch, roll, yaw);

        }

    };
}
