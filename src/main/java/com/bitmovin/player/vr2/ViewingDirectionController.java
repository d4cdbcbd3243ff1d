package com.bitmovin.player.vr2;

import com.bitmovin.player.api.vr.orientation.OrientationProvider;
import com.bitmovin.player.api.vr.orientation.Vector3;
import com.bitmovin.player.api.vr.orientation.ViewingDirection;
import com.bitmovin.player.source.SourceProvider;

/**
 * Controls the VR viewing direction from a gyroscopic and a touch orientation provider.
 * update(deltaTime) takes the elapsed time in seconds. ViewingDirectionChange events are throttled
 * two ways: by a minimum interval in seconds and by a minimum angle in radians. The getters and
 * setters below read and change those two limits.
 */
public interface ViewingDirectionController {

    /**
     * Resets the viewing direction and orientation.
     */
    void resetOrientation();

    /**
     * Attach a source provider to the controller.
     *
     * @param sourceProvider object to be attached to the controller
     */
    void attachSource(SourceProvider sourceProvider);

    /**
     * Enables the gyroscope mode.
     */
    void enableGyroscope();

    /**
     * Disables the gyroscope mode.
     */
    void disableGyroscope();

    /**
     * Lets touch input change the viewing direction, or stops it.
     */
    void enableTouchControl();

    void disableTouchControl();

    /**
     * Recenters the viewing direction.
     */
    void recenter();

    /**
     * Returns the gyroscopic orientation provider.
     *
     * @return gyroscopic orientation provider object.
     */
    OrientationProvider getGyroscopicOrientationProvider();

    /**
     * Returns the touch orientation provider
     *
     * @return touch orientation object.
     */
    OrientationProvider getTouchOrientationProvider();

    /**
     * Returns the current viewing direction of the VR view.
     *
     * @return ViewingDirection object.
     */
    ViewingDirection getViewingDirection();

    /**
     * Returns the minimum interval between {@link PlayerEvent.ViewingDirectionChange} events in seconds.
     *
     * @return double value of the interval between events in seconds.
     */
    double getViewingDirectionChangeEventInterval();

    /**
     * Returns the minimum angle in radians that must be exceeded to trigger a {@link PlayerEvent.ViewingDirectionChange} event.
     *
     * @return double value of the minimum threshold in radians.
     */
    double getViewingDirectionChangeThreshold();

    /**
     * Reports whether touch input is currently allowed to change the viewing direction.
     */
    boolean isTouchControlEnabled();

    /**
     * Reports the gyroscope mode that enableGyroscope and disableGyroscope switch on and off.
     */
    boolean isGyroscopeEnabled();

    /**
     * Adds the specified Vector3 to the current viewing direction.
     *
     * @param offset Vector3 object which will be added to the current viewing direction.
     */
    void moveViewingDirection(Vector3 offset);

    /**
     * Replaces the current gyroscopic orientation provider with the provided one.
     *
     * @param provider orientation provider which should be used as new gyroscopic orientation provider.
     */
    void setGyroscopicOrientationProvider(OrientationProvider provider);

    /**
     * Sets the touch event orientation provider.
     *
     * @param provider touch orientation provider object.
     */
    void setTouchOrientationProvider(OrientationProvider provider);

    /**
     * Replaces the current viewing direction with the provided one.
     *
     * @param viewingDirection ViewingDirection which should be used as new viewing direction.
     */
    void setViewingDirection(ViewingDirection viewingDirection);

    /**
     * Sets the minimum interval between {@link PlayerEvent.ViewingDirectionChange} events in seconds.
     *
     * @param viewingDirectionChangeEventInterval minimum interval between events in seconds.
     */
    void setViewingDirectionChangeEventInterval(double viewingDirectionChangeEventInterval);

    /**
     * Sets the minimum threshold between {@link PlayerEvent.ViewingDirectionChange} events in radians.
     *
     * @param viewingDirectionChangeThreshold minimum threshold in radians.
     */
    void setViewingDirectionChangeThreshold(double viewingDirectionChangeThreshold);

    /**
     * Updates the view of the player using the angles provided by the set orientation provider.
     *
     * @param deltaTime time elapsed in seconds since the last update
     */
    void update(double deltaTime);
}
