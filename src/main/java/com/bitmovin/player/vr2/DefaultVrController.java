/*
 * Combines the internal touch provider, the gyroscope and an optionally set touch
 * OrientationProvider into one viewing direction, and emits change events as that direction moves.
 * update(deltaTime) drives each frame. It advances the internal fling, adds the time to the event
 * clock, sums every provider's direction into currentDirection and emits events by comparing
 * against lastDirection. It then clamps the result to the source's viewing window and copies it
 * into viewingDirection, the object callers receive. Start yaw and the viewing window come from
 * the VrConfig of the attached SourceProvider's next source.
 */
package com.bitmovin.player.vr2;

import android.content.Context;

import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.api.source.Source;
import com.bitmovin.player.api.vr.VrConfig;
import com.bitmovin.player.api.vr.VrViewingWindowConfig;
import com.bitmovin.player.api.vr.orientation.OrientationProvider;
import com.bitmovin.player.api.vr.orientation.Vector3;
import com.bitmovin.player.api.vr.orientation.ViewingDirection;
import com.bitmovin.player.events.PlayerEventEmitter;
import com.bitmovin.player.source.SourceProvider;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;


public class DefaultVrController implements ViewingDirectionController {
    private static final Logger logger = LoggerFactory.getLogger(DefaultVrController.class);
    private Context context;
    private final PlayerEventEmitter eventEmitter;
    private OrientationProvider gyroscopeProvider;
    private OrientationProvider touchProvider;
    private TouchOrientationProvider touchMotion;
    private MutableViewingDirection viewingDirection;
    private MutableViewingDirection currentDirection;
    private MutableViewingDirection lastDirection;
    private SourceProvider sourceProvider;
    /**
     * Minimum time between successive VrViewingDirectionChange events while a change is in
     * progress, in the same units as update's deltaTime. The default is 0.25 unless a source
     * config or the setter replaces it.
     */
    private double eventInterval = 0.25;
    /**
     * Angle the direction must move away from lastDirection to count as a change. It is tested
     * against the combined pitch and yaw distance, and separately against roll.
     */
    private double threshold = 5;
    /**
     * Time accumulated since the last emitted event; update adds deltaTime to it and every emit
     * resets it to 0.
     */
    private double elapsedSinceEvent = 0;
    /**
     * True while a change sequence is open, that is, after a Change event and before the closing
     * Changed event.
     */
    private boolean directionChanged = false;

    /**
     * The providers are built during construction. A gyroscope is created only if the device has a
     * rotation-vector sensor.
     */
    public DefaultVrController(Context context, PlayerEventEmitter eventEmitter) {
        this.context = context;
        this.eventEmitter = eventEmitter;
        initialize();
    }

    /**
     * Example with threshold 5 and interval 0.25. While idle, a 6-degree yaw jump emits
     * VrViewingDirectionChange at once and opens a sequence. Later frames are skipped until 0.25
     * has elapsed. After that, a move of more than 5 from the recorded direction emits Change
     * again, while a smaller one emits VrViewingDirectionChanged and closes the sequence. A move
     * below the threshold while idle emits nothing.
     */
    private void dispatchDirectionEvents() {
        boolean exceededThreshold = hasExceededThreshold(currentDirection, lastDirection, threshold);
        //check for interval
        if (elapsedSinceEvent >= eventInterval && directionChanged || !directionChanged) {
            if (exceededThreshold) {
                eventEmitter.emit(new PlayerEvent.VrViewingDirectionChange());
                elapsedSinceEvent = 0;
                // lastDirection receives a copy of the values, so later in-place edits of
                // currentDirection don't move the reference point.
                lastDirection.setDirection(currentDirection);
                directionChanged = true;
            } else if (directionChanged) {
                eventEmitter.emit(new PlayerEvent.VrViewingDirectionChanged());
                elapsedSinceEvent = 0;
                lastDirection.setDirection(currentDirection);
                directionChanged = false;
            }
        }
    }

    /**
     * Builds the internal touch provider at the start direction and recreates the gyroscope,
     * keeping its previous enabled state. It also resets viewingDirection, lastDirection and
     * currentDirection as separate objects, so none of them alias each other.
     */
    private void initialize() {
        // setup touch controller
        MutableViewingDirection direction = new MutableViewingDirection(0, 0, 0);
        if (sourceProvider != null) {
            Source currentSource = sourceProvider.getNextSource();
            if (currentSource != null) {
                VrConfig vrConfig = currentSource.getConfig().getVrConfig();
                // Only yaw is seeded from the config; pitch and roll start at 0.
                direction.setAngles(0, 0, vrConfig.getStartPosition());
                eventInterval = vrConfig.getViewingDirectionChangeEventInterval();
                threshold = vrConfig.getViewingDirectionChangeThreshold();
            }
        }
        touchMotion = new TouchOrientationProvider(direction);

        // setup gyroscopeProvider
        boolean wasEnabled = gyroscopeProvider != null ? gyroscopeProvider.isEnabled() : false;
        try {
            gyroscopeProvider = new GyroscopeOrientationProvider(context);
            if (wasEnabled) {
                gyroscopeProvider.enable();
            }
        } catch (UnsupportedOperationException ex) {
            logger.error("gyroscopic orientation controlling is not supported");
        }
        viewingDirection = copyDirection(direction);
        lastDirection = copyDirection(direction);
        currentDirection = new MutableViewingDirection(0, 0, 0);
    }

    /**
     * currentDirection is rebuilt from zero every frame as the sum of all provider directions. A
     * disabled gyroscope adds zeros, because its disable resets its angles.
     */
    private void updateViewingDirection() {
        // accumulate input vectors in one direction
        currentDirection.setAngles(0, 0, 0);
        currentDirection.addDirection(touchMotion.getViewingDirection());
        if (gyroscopeProvider != null) {
            currentDirection.addDirection(gyroscopeProvider.getViewingDirection());
        }
        if (touchProvider != null) {
            currentDirection.addDirection(touchProvider.getViewingDirection());
        }
        dispatchDirectionEvents();
        // Clamping happens after dispatch, so lastDirection holds unclamped values. Pushing past a
        // window edge can therefore still trigger change events.
        clampToViewingWindow(currentDirection);
        viewingDirection.setDirection(currentDirection);
    }

    @Override
    public void attachSource(SourceProvider sourceProvider) {
        this.sourceProvider = sourceProvider;
    }

    @Override
    public void enableGyroscope() {
        if (gyroscopeProvider != null) {
            gyroscopeProvider.enable();
        }
    }

    @Override
    public void disableGyroscope() {
        if (gyroscopeProvider != null) {
            gyroscopeProvider.disable();
        }
    }

    @Override
    public void enableTouchControl() {
        if (touchProvider != null) {
            touchProvider.enable();
        }
    }

    @Override
    public void disableTouchControl() {
        if (touchProvider != null) {
            touchProvider.disable();
        }
    }

    @Override
    public void recenter() {
        // Re-enabling an enabled provider takes its next reading as the new yaw reference; a
        // disabled one adds nothing to the direction and stays disabled.
        if (gyroscopeProvider != null && gyroscopeProvider.isEnabled()) {
            gyroscopeProvider.disable();
            gyroscopeProvider.enable();
        }
    }

    @Override
    public OrientationProvider getGyroscopicOrientationProvider() {
        return gyroscopeProvider;
    }

    @Override
    public OrientationProvider getTouchOrientationProvider() {
        return touchProvider;
    }

    @Override
    public ViewingDirection getViewingDirection() {
        return viewingDirection;
    }

    @Override
    public double getViewingDirectionChangeEventInterval() {
        return eventInterval;
    }

    @Override
    public double getViewingDirectionChangeThreshold() {
        return threshold;
    }

    @Override
    public boolean isGyroscopeEnabled() {
        return gyroscopeProvider != null ? gyroscopeProvider.isEnabled() : false;
    }

    @Override
    public boolean isTouchControlEnabled() {
        return touchProvider != null ? touchProvider.isEnabled() : false;
    }

    /**
     * The motion is not applied at once; later update calls apply it gradually as a short fling.
     */
    @Override
    public void moveViewingDirection(Vector3 motion) {
        touchMotion.startFling(motion);
    }

    /**
     * The replaced provider is switched off, unless the same object is being set again.
     */
    @Override
    public void setGyroscopicOrientationProvider(OrientationProvider provider) {
        if (gyroscopeProvider != null && gyroscopeProvider != provider) {
            gyroscopeProvider.disable();
        }
        gyroscopeProvider = provider;
    }

    @Override
    public void setTouchOrientationProvider(OrientationProvider provider) {
        touchProvider = provider;
    }

    @Override
    public void setViewingDirection(ViewingDirection direction) {
        touchMotion.setViewingDirection(direction);
    }

    @Override
    public void setViewingDirectionChangeEventInterval(double interval) {
        eventInterval = interval;
    }

    @Override
    public void setViewingDirectionChangeThreshold(double threshold) {
        this.threshold = threshold;
    }

    /**
     * Turns the set touch provider on. It moves the internal touch provider back to the next
     * source's start yaw, or to all zeros when there is no source, and cancels any fling.
     */
    @Override
    public void resetOrientation() {
        if (touchProvider != null) {
            touchProvider.enable();
        }
        MutableViewingDirection start = new MutableViewingDirection(0, 0, 0);
        Source source = sourceProvider != null ? sourceProvider.getNextSource() : null;
        if (source != null) {
            start.setAngles(0, 0, source.getConfig().getVrConfig().getStartPosition());
        }
        touchMotion.setViewingDirection(start);
    }

    /**
     * The order matters. The fling moves the touch direction before the sum is taken, and elapsed
     * time is added before dispatch checks the interval.
     */
    @Override
    public void update(double deltaTime) {
        touchMotion.advanceFling(deltaTime);
        elapsedSinceEvent += deltaTime;
        updateViewingDirection();
    }

    /**
     * Example: with a window yaw range of -90 to 90, a yaw of 120 becomes 90. Pitch is clamped the
     * same way and roll is left unchanged. Without a source, nothing is clamped.
     */
    private void clampToViewingWindow(MutableViewingDirection direction) {
        if (sourceProvider == null) {
            return;
        }
        Source source = sourceProvider.getNextSource();
        if (source == null) {
            return;
        }
        VrViewingWindowConfig window = source.getConfig().getVrConfig().getViewingWindow();
        double yaw = direction.getYaw();
        double pitch = direction.getPitch();
        yaw = Math.max(window.getMinYaw(), Math.min(yaw, window.getMaxYaw()));
        pitch = Math.max(window.getMinPitch(), Math.min(pitch, window.getMaxPitch()));
        direction.setAngles(pitch, direction.getRoll(), yaw);
    }

    private MutableViewingDirection copyDirection(MutableViewingDirection direction) {
        return new MutableViewingDirection(direction.getPitch(), direction.getRoll(), direction.getYaw());
    }

    /**
     * Pitch and yaw are combined into one distance, while roll is tested alone. With threshold 5,
     * a 3-degree yaw change plus a 4-degree pitch change gives exactly 5, which is not greater, so
     * it does not count. A 6-degree roll change on its own does count.
     */
    private boolean hasExceededThreshold(ViewingDirection current, ViewingDirection last, double threshold) {
        double difYaw = Math.abs(current.getYaw() - last.getYaw());
        double difPitch = Math.abs(current.getPitch() - last.getPitch());
        double difRoll = Math.abs(current.getRoll() - last.getRoll());
        double eucNorm = Math.sqrt(difPitch * difPitch + difYaw * difYaw);
        return eucNorm > threshold || difRoll > threshold;
    }
}
