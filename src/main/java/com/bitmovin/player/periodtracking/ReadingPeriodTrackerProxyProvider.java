package com.bitmovin.player.periodtracking;

import ea.w_2;

/**
 * get() builds a new proxy on every call, around whatever provider.get() returns.
 */
public final class ReadingPeriodTrackerProxyProvider implements he.a_2<ReadingPeriodTrackerProxy> {

    private final he.a_2<w_2> provider;

    public ReadingPeriodTrackerProxyProvider(he.a_2<w_2> provider) {
        this.provider = provider;
    }

    @Override
    public ReadingPeriodTrackerProxy get() {
        return wrap(provider.get());
    }

    public static ReadingPeriodTrackerProxyProvider create(he.a_2<w_2> provider) {
        return new ReadingPeriodTrackerProxyProvider(provider);
    }

    /**
     * Each call creates a separate proxy, even for the same tracker.
     */
    public static ReadingPeriodTrackerProxy wrap(w_2 readingPeriodTracker) {
        return new ReadingPeriodTrackerProxy(readingPeriodTracker);
    }
}
