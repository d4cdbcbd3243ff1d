/*
 * Holds a touch-driven viewing direction that the controller sums with the other providers.
 * startFling stores a rate vector, and advanceFling, called once per frame, adds rate times frame
 * time until the fling's elapsed time passes flingDuration. setViewingDirection jumps straight to
 * the given direction and cancels any fling.
 */
package com.bitmovin.player.vr2;

import com.bitmovin.player.api.vr.orientation.OrientationProvider;
import com.bitmovin.player.api.vr.orientation.Vector3;
import com.bitmovin.player.api.vr.orientation.ViewingDirection;

class TouchOrientationProvider implements OrientationProvider {
    private MutableViewingDirection viewingDirection;
    private boolean enabled;
    private FlingVector fling;
    private double elapsed = 0;
    private double flingDuration = 0.1;

    public TouchOrientationProvider(ViewingDirection direction) {
        viewingDirection = new MutableViewingDirection(direction);
    }

    public void advanceFling(double deltaTime) {
        if (fling == null) {
            return;
        }
        elapsed += deltaTime;
        // pitch
        viewingDirection.addAngles(fling.getY() * deltaTime, fling.getPhi() * deltaTime, fling.getX() * deltaTime);
        if (elapsed > flingDuration) {
            fling = null;
            elapsed = 0;
        }
    }

    @Override
    public void disable() {
        enabled = false;
    }

    @Override
    public void enable() {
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

    public void startFling(Vector3 fling) {
        elapsed = 0;
        this.fling = new FlingVector(fling);
    }

    public void setViewingDirection(ViewingDirection direction) {
        elapsed = 0;
        fling = null;
        viewingDirection.setDirection(direction);
    }
}
