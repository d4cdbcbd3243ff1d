/*
 * Callback that receives a time value together with a boolean flag.
 */
package com.bitmovin.player.source;

public interface TimeUpdateListener {
    void notifyTimeUpdate(double time, boolean flag);
}
