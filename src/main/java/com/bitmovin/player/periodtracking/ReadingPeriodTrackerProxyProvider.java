package com.bitmovin.player.periodtracking;

import ea.w_2;
import javax.inject.Provider;

/**
 * get() builds a new proxy on every call, around whatever provider.get() returns.
 */
public final class ReadingPeriodTrackerProxyProvider implements Provider<ReadingPeriodTrackerProxy> {

    private final Provider<w_2> provider;

    public ReadingPeriodTrackerProxyProvider(Provider<w_2> provider) {
        this.provider = provider;
    }

    @Override
    public ReadingPeriodTrackerProxy get() {
        return wrap(provider.get());
    }

    public static ReadingPeriodTrackerProxyProvider create(Provider<w_2> provider) {
        return new ReadingPeriodTrackerProxyProvider(provider);
    }

    /**
     * Each call creates a separate proxy, even for the same tracker.
     */
    public static ReadingPeriodTrackerProxy wrap(w_2 readingPeriodTracker) {
        return new ReadingPeriodTrackerProxy(readingPeriodTracker);
    }
}
