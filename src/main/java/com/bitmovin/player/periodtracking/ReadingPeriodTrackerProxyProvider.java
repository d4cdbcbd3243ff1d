/*
 * Provider that, on every get(), wraps whatever RendererPeriodTracker its injected provider
 * returns in a new ReadingPeriodTrackerProxy. Proxies share period state only if that provider
 * hands back the same tracker. wrap() builds a proxy from a tracker that is already available.
 */
package com.bitmovin.player.periodtracking;


import javax.inject.Provider;

public final class ReadingPeriodTrackerProxyProvider implements Provider<ReadingPeriodTrackerProxy> {

    private final Provider<RendererPeriodTracker> provider;

    public ReadingPeriodTrackerProxyProvider(Provider<RendererPeriodTracker> provider) {
        this.provider = provider;
    }

    @Override
    public ReadingPeriodTrackerProxy get() {
        return wrap(provider.get());
    }

    public static ReadingPeriodTrackerProxyProvider create(Provider<RendererPeriodTracker> provider) {
        return new ReadingPeriodTrackerProxyProvider(provider);
    }

    public static ReadingPeriodTrackerProxy wrap(RendererPeriodTracker readingPeriodTracker) {
        return new ReadingPeriodTrackerProxy(readingPeriodTracker);
    }
}
