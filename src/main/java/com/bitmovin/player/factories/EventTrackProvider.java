/*
 * Assembles a TimedEventTrack of MetadataHolder values from three TimedEventScheduler providers.
 * get() resolves the first, second and third provider in that order and passes the results
 * positionally to provideEventTrack, which lets ScheduleFactory build the track and throws if it
 * gets null. Nothing is cached, so each get() resolves all three providers again.
 */
package com.bitmovin.player.factories;

import com.bitmovin.player.core2.TimedEventScheduler;
import com.bitmovin.player.core2.TimedEventTrack;
import com.bitmovin.player.metadata.MetadataHolder;

import java.util.Objects;
import javax.inject.Provider;


public final class EventTrackProvider implements Provider<TimedEventTrack<MetadataHolder>> {
    /**
     * All three fields share one type, so the compiler cannot catch a swap; the constructor's
     * argument order alone decides which scheduler fills which slot of the track.
     */
    private final Provider<TimedEventScheduler<MetadataHolder>> firstScheduler;
    private final Provider<TimedEventScheduler<MetadataHolder>> secondScheduler;
    private final Provider<TimedEventScheduler<MetadataHolder>> thirdScheduler;


    public EventTrackProvider(Provider<TimedEventScheduler<MetadataHolder>> first,
                             Provider<TimedEventScheduler<MetadataHolder>> second,
                             Provider<TimedEventScheduler<MetadataHolder>> third) {
        this.firstScheduler  = first;
        this.secondScheduler = second;
        this.thirdScheduler  = third;
    }

    @Override
    public TimedEventTrack<MetadataHolder> get() {
        return provideEventTrack(firstScheduler.get(), secondScheduler.get(), thirdScheduler.get());
    }

    public static EventTrackProvider create(
            Provider<TimedEventScheduler<MetadataHolder>> first,
            Provider<TimedEventScheduler<MetadataHolder>> second,
            Provider<TimedEventScheduler<MetadataHolder>> third) {
        return new EventTrackProvider(first, second, third);
    }

    public static TimedEventTrack<MetadataHolder> provideEventTrack(
            TimedEventScheduler<MetadataHolder> first,
            TimedEventScheduler<MetadataHolder> second,
            TimedEventScheduler<MetadataHolder> third) {
        TimedEventTrack<MetadataHolder> schedule = ScheduleFactory.Companion.provideEventTrack(first, second, third);
        Objects.requireNonNull(schedule, "Cannot return null from a non-@Nullable @Provides method");
        return schedule;
    }
}
