/*
 * Interface for the two clocks that TimeResolver reads: wall-clock time and elapsed realtime.
 */
package com.bitmovin.player.core2;

public interface TimeSource {
    long getCurrentTime();

    long getElapsedRealtime();
}
