package com.bitmovin.player.ads;

import com.bitmovin.player.api.event.Event;

/**
 * Singleton with the same predicate, added to the emitter when an ad break starts. It delegates to
 * filterOutPlaybackEvents.
 */
final class PlaybackEventFilterCopy extends we.j_2
        implements ve.l_2<cf.c_2<? extends Event>, Boolean> {
    public static final PlaybackEventFilterCopy INSTANCE = new PlaybackEventFilterCopy();

    @Override
    public final Boolean invoke(cf.c_2<? extends Event> eventClass) {
        return PlayerEventFilters.filterOutPlaybackEvents(eventClass);
    }

    public PlaybackEventFilterCopy() {
        super(1, PlayerEventFilters.class, "filterOutPlaybackEvents", "filterOutPlaybackEvents(Lkotlin/reflect/KClass;)Z", 1);
    }
}
