package com.bitmovin.player.quality;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Matches frame times that are more than one second older than the given time.
final class FrameRateCalculatorFilter extends Lambda implements Function1 {
    public final long currentTime;

    public FrameRateCalculatorFilter(long currentTime) {
        super(1);
        this.currentTime = currentTime;
    }

    public final Boolean isOutsideWindow(long time) {
        // Example: with currentTime 5000, a time of 3999 is outside the window and 4000 stays.
        return time < this.currentTime - 1000L;
    }

    @Override
    public Object invoke(Object o) {
        return isOutsideWindow(((Number) o).longValue());
    }
}
