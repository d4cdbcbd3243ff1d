/*
 * Stateless singleton predicate over event classes that returns
 * PlayerEventFilters.filterOutPlaybackEvents. AdManager adds INSTANCE to its emitter as a filter
 * when an ad break starts and removes it when the break finishes.
 */
package com.bitmovin.player.ads;

import com.bitmovin.player.api.event.Event;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.reflect.KClass;

final class PlaybackEventFilterCopy
        implements Function1<KClass<? extends Event>, Boolean> {
    public static final PlaybackEventFilterCopy INSTANCE = new PlaybackEventFilterCopy();

    @Override
    public final Boolean invoke(KClass<? extends Event> eventClass) {
        return PlayerEventFilters.filterOutPlaybackEvents(eventClass);
    }

    public PlaybackEventFilterCopy() {
    }
}
