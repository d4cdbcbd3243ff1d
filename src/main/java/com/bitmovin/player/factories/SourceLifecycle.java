package com.bitmovin.player.factories;

import com.bitmovin.player.core2.TimedEventScheduler;
import com.bitmovin.player.metadata.MetadataHolder;

import java.util.Objects;
import javax.inject.Provider;


/**
 * Each get() calls provideFirstScheduler again; nothing is cached here.
 */
public final class SourceLifecycle implements Provider<TimedEventScheduler<MetadataHolder>> {
    @Override
    public TimedEventScheduler<MetadataHolder> get() { return provideScheduler(); }

    public static SourceLifecycle create() { return InstanceHolder.create(); }

    public static TimedEventScheduler<MetadataHolder> provideScheduler() {
        TimedEventScheduler<MetadataHolder> schedule = ScheduleFactory.Companion.provideFirstScheduler();
        // A null from the factory fails here with NullPointerException.
        Objects.requireNonNull(schedule, "Cannot return null from a non-@Nullable @Provides method");
        return schedule;
    }

    /**
     * Built on first use of this holder; JVM class initialisation makes that thread-safe.
     */
    public static final class InstanceHolder {
        private static final SourceLifecycle instance = new SourceLifecycle();
        public static SourceLifecycle create() { return InstanceHolder.instance; }
    }

}
