/*
 * Supplies the TimedEventScheduler from ScheduleFactory's third-scheduler method and rejects a
 * null result. It takes no inputs, so create hands back the one instance held in InstanceHolder
 * rather than building a new provider.
 */
package com.bitmovin.player.factories;

import com.bitmovin.player.core2.TimedEventScheduler;
import com.bitmovin.player.metadata.MetadataHolder;

import java.util.Objects;
import javax.inject.Provider;


public final class ThirdSchedulerProvider implements Provider<TimedEventScheduler<MetadataHolder>> {
    @Override
    public TimedEventScheduler<MetadataHolder> get() { return provideScheduler(); }

    public static ThirdSchedulerProvider create() { return InstanceHolder.create(); }

    public static TimedEventScheduler<MetadataHolder> provideScheduler() {
        // No result is cached: each get() reaches this call, so whether schedulers are shared
        // depends on ScheduleFactory alone.
        TimedEventScheduler<MetadataHolder> schedule = ScheduleFactory.Companion.provideThirdScheduler();
        Objects.requireNonNull(schedule, "Cannot return null from a non-@Nullable @Provides method");
        return schedule;
    }

    public static final class InstanceHolder {
        private static final ThirdSchedulerProvider instance = new ThirdSchedulerProvider();
        public static ThirdSchedulerProvider create() { return InstanceHolder.instance; }
    }

}
