/*
 * Stateless singleton predicate over event classes that delegates to
 * PlayerEventFilters.filterOutPlaybackEvents, in the function shape an emitter filter takes.
 */
package com.bitmovin.player.ads;

import com.bitmovin.player.api.event.Event;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.reflect.KClass;

final class PlaybackEventFilter
        implements Function1<KClass<? extends Event>, Boolean> {
    /**
     * Shared instance; the class holds no state.
     */
    public static final PlaybackEventFilter INSTANCE = new PlaybackEventFilter();

    @Override
    public final Boolean invoke(KClass<? extends Event> eventClass) {

        return PlayerEventFilters.filterOutPlaybackEvents(eventClass);
    }

    public PlaybackEventFilter() {
    }
}
