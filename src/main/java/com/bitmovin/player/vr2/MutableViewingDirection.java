/*
 * Extends ViewingDirection with in-place setting and adding of pitch, roll and yaw. The controller
 * uses this to accumulate provider directions each frame.
 */
package com.bitmovin.player.vr2;

import com.bitmovin.player.api.vr.orientation.ViewingDirection;

class MutableViewingDirection extends ViewingDirection {

    public MutableViewingDirection(ViewingDirection direction) {
        this(direction.getPitch(), direction.getRoll(), direction.getYaw());
    }

    public MutableViewingDirection(double pitch, double roll, double yaw) {
        super(pitch, roll, yaw);
    }

    public void addDirection(ViewingDirection direction) {
        addAngles(direction.getPitch(), direction.getRoll(), direction.getYaw());
    }

    public void setDirection(ViewingDirection direction) {
        setAngles(direction.getPitch(), direction.getRoll(), direction.getYaw());
    }

    /**
     * Adds each component to the current value. For example, (10, 0, 20) plus (5, 0, -30) gives
     * (15, 0, -10), and the sums are then handed to the inherited update.
     */
    public void addAngles(double pitch, double roll, double yaw) {
        this.update(this.pitch + pitch, this.roll + roll, this.yaw + yaw);
    }

    public void setAngles(double pitch, double roll, double yaw) {
        this.update(pitch, roll, yaw);
    }
}
