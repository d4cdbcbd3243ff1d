/*
 * Dependency-injection provider that builds a FrameRateCalculator from a player and a time source.
 * get() reads both providers on each call, so each call creates a new calculator that registers
 * its render callback on the player in its constructor.
 */
package com.bitmovin.player.quality;

import com.bitmovin.player.core2.TimeSource;
import com.bitmovin.player.buffer2.Player2;
import javax.inject.Provider;

public final class FrameRateCalculatorFactory implements Provider {
    private final Provider<Player2> exoPlayerProvider;
    private final Provider<TimeSource> timeProvider;

    public FrameRateCalculatorFactory(Provider<Player2> exoPlayerProvider, Provider<TimeSource> timeProvider) {
        this.exoPlayerProvider = exoPlayerProvider;
        this.timeProvider = timeProvider;
    }

    @Override
    public FrameRateCalculator get() {
        // Arguments go by position: player first, time source second.
        return createInstance(this.exoPlayerProvider.get(), this.timeProvider.get());
    }

    public static FrameRateCalculatorFactory createFromProviders(Provider<Player2> exoPlayerProvider, Provider<TimeSource> timeProvider) {
        return new FrameRateCalculatorFactory(exoPlayerProvider, timeProvider);
    }

    public static FrameRateCalculator createInstance(Player2 exoPlayer, TimeSource timeProvider) {
        return new FrameRateCalculator(exoPlayer, timeProvider);
    }
}
