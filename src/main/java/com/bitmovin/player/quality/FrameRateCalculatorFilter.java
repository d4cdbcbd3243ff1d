package com.bitmovin.player.quality;

// Matches frame times that are more than one second older than the given time.
final class FrameRateCalculatorFilter extends we.k_2 implements ve.l_2 {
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
