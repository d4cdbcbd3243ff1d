/*
 * TimeSource backed by the system clocks. getCurrentTime returns wall-clock milliseconds since the
 * epoch. getElapsedRealtime returns milliseconds since boot, which keep counting during deep sleep
 * and ignore clock changes.
 */
package com.bitmovin.player.core2;

import android.os.SystemClock;

public final class SystemTimeSource implements TimeSource {
    @Override // com.bitmovin.player.core2.TimeSource
    public long getCurrentTime() {
        return System.currentTimeMillis();
    }

    @Override // com.bitmovin.player.core2.TimeSource
    public long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }
}
