package com.bitmovin.player.quality;

import com.bitmovin.player.core2.TimeSource;
import com.bitmovin.player.buffer2.Player2;

/**
 * Builds a FrameRateCalculator. Each get() creates a new one that immediately registers a render
 * callback on the player.
 */
public final class FrameRateCalculatorFactory implements he.a_2 {
    private final he.a_2<Player2> exoPlayerProvider;
    private final he.a_2<TimeSource> timeProvider;

    public FrameRateCalculatorFactory(he.a_2<Player2> exoPlayerProvider, he.a_2<TimeSource> timeProvider) {
        this.exoPlayerProvider = exoPlayerProvider;
        this.timeProvider = timeProvider;
    }

    @Override
    public FrameRateCalculator get() {
        return createInstance(this.exoPlayerProvider.get(), this.timeProvider.get());
    }

    public static FrameRateCalculatorFactory createFromProviders(he.a_2<Player2> exoPlayerProvider, he.a_2<TimeSource> timeProvider) {
        return new FrameRateCalculatorFactory(exoPlayerProvider, timeProvider);
    }

    public static FrameRateCalculator createInstance(Player2 exoPlayer, TimeSource timeProvider) {
        return new FrameRateCalculator(exoPlayer, timeProvider);
    }
}
