/*
 * Supplies the first TimedEventScheduler of MetadataHolder values from ScheduleFactory, rejecting
 * a null result. The provider needs no inputs, so create returns one shared instance kept in
 * InstanceHolder, while each get() still asks the factory anew.
 */
package com.bitmovin.player.factories;

import com.bitmovin.player.core2.TimedEventScheduler;
import com.bitmovin.player.metadata.MetadataHolder;

import java.util.Objects;
import javax.inject.Provider;


public final class FirstSchedulerProvider implements Provider<TimedEventScheduler<MetadataHolder>> {
    @Override
    public TimedEventScheduler<MetadataHolder> get() { return provideScheduler(); }

    public static FirstSchedulerProvider create() { return InstanceHolder.create(); }

    public static TimedEventScheduler<MetadataHolder> provideScheduler() {
        TimedEventScheduler<MetadataHolder> schedule = ScheduleFactory.Companion.provideFirstScheduler();
        Objects.requireNonNull(schedule, "Cannot return null from a non-@Nullable @Provides method");
        return schedule;
    }

    public static final class InstanceHolder {
        /**
         * The JVM initializes this field the first time InstanceHolder is touched, giving lazy,
         * thread-safe creation of the single instance.
         */
        private static final FirstSchedulerProvider instance = new FirstSchedulerProvider();
        public static FirstSchedulerProvider create() { return InstanceHolder.instance; }
    }

}
