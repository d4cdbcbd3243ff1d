/*
 * Vector3 subtype that copies a motion's phi, x and y into a new object, which is kept as a fling.
 */
package com.bitmovin.player.vr2;

import com.bitmovin.player.api.vr.orientation.Vector3;

class FlingVector extends Vector3 {

    public FlingVector(Vector3 motion) {
        this(motion.getPhi(), motion.getX(), motion.getY());
    }

    public FlingVector(double phi, double x, double y) {
        super(phi, x, y);
    }

}
