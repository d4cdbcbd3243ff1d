/*
 * Provides a VrApi that keeps no state and does no work. Every getter returns null, 0.0 or false,
 * and every setter discards its argument. The only observable effect is the null check in
 * moveViewingDirection, which throws for a null direction. Because nothing is stored, any two
 * instances behave the same.
 */
package com.bitmovin.player.vr;

import com.bitmovin.player.api.vr.VrApi;
import com.bitmovin.player.api.vr.VrRenderer;
import com.bitmovin.player.api.vr.orientation.OrientationProvider;
import com.bitmovin.player.api.vr.orientation.Vector3;
import com.bitmovin.player.api.vr.orientation.ViewingDirection;
import kotlin.jvm.internal.Intrinsics;

public final class NoOpVrApi implements VrApi {
    @Override
    public OrientationProvider getGyroscopicOrientationProvider() {
        // Returns null, so callers of the VrApi interface must be ready for a missing provider.
        return null;
    }

    @Override
    public OrientationProvider getTouchOrientationProvider() {
        return null;
    }

    @Override
    public ViewingDirection getViewingDirection() {
        return null;
    }

    @Override
    public double getViewingDirectionChangeEventInterval() {
        // Interval and threshold read as 0.0 whatever was set, since the setters store nothing.
        return 0.0d;
    }

    @Override
    public double getViewingDirectionChangeThreshold() {
        return 0.0d;
    }

    @Override
    public boolean isGyroscopeEnabled() {
        return false;
    }

    @Override
    public boolean isStereo() {
        // Stays false even after setStereo(true), and no VrStereoChanged event is ever emitted.
        return false;
    }

    @Override
    public boolean isTouchControlEnabled() {
        return false;
    }

    @Override
    public void moveViewingDirection(Vector3 direction) {
        // The direction still goes through the same Intrinsics.checkNotNullParameter call as in DefaultVrApi, so both
        // implementations treat the argument alike.
        Intrinsics.checkNotNullParameter(direction, "direction");
    }

    @Override
    public void setGyroscopeEnabled(boolean enabled) {
    }

    @Override
    public void setGyroscopicOrientationProvider(OrientationProvider provider) {
    }

    @Override
    public void setStereo(boolean value) {
    }

    @Override
    public void setTouchControlEnabled(boolean enabled) {
    }

    @Override
    public void setTouchOrientationProvider(OrientationProvider provider) {
    }

    @Override
    public void setViewingDirection(ViewingDirection viewingDirection) {
    }

    @Override
    public void setViewingDirectionChangeEventInterval(double interval) {
    }

    @Override
    public void setViewingDirectionChangeThreshold(double threshold) {
    }

    /**
     * The renderer is dropped, and no holder or listener sees it.
     */
    @Override
    public void setVrRenderer(VrRenderer renderer) {
    }
}
