package com.bitmovin.player.ads;

import com.bitmovin.player.api.event.Event;

/**
 * Singleton predicate removed from the emitter when an ad break finishes. It delegates each event
 * class to filterOutPlaybackEvents.
 */
final class PlaybackEventFilter extends we.j_2
        implements ve.l_2<cf.c_2<? extends Event>, Boolean> {
    public static final PlaybackEventFilter INSTANCE = new PlaybackEventFilter();

    @Override
    public final Boolean invoke(cf.c_2<? extends Event> eventClass) {

        return PlayerEventFilters.filterOutPlaybackEvents(eventClass);
    }

    public PlaybackEventFilter() {
        super(1, PlayerEventFilters.class, "filterOutPlaybackEvents", "filterOutPlaybackEvents(Lkotlin/reflect/KClass;)Z", 1);
    }
}
