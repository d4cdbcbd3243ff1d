/*
 * Provider whose get() and createTracker() each return a new, empty ReadingPeriodTracker, so
 * trackers share no state. getInstance() returns a single factory held in InstanceHolder, created
 * when that holder class is first used.
 */
package com.bitmovin.player.periodtracking;

import javax.inject.Provider;

public final class ReadingPeriodTrackerFactory implements Provider<ReadingPeriodTracker> {

    public ReadingPeriodTrackerFactory() {
    }

    @Override
    public ReadingPeriodTracker get() {
        return createTracker();
    }

    public static ReadingPeriodTracker createTracker() {
        return new ReadingPeriodTracker();
    }

    public static ReadingPeriodTrackerFactory getInstance() {
        return InstanceHolder.getInstance();
    }

    public static final class InstanceHolder {

        public static ReadingPeriodTrackerFactory getInstance() {
            return INSTANCE;
        }

        private final static ReadingPeriodTrackerFactory INSTANCE = new ReadingPeriodTrackerFactory();
    }
}
