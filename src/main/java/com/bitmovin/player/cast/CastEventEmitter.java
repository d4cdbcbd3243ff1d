/*
 * Contract for a disposable source of PrivateCastEvent subscriptions that also emits named
 * messages with variadic arguments and loads a Source given a double.
 */
package com.bitmovin.player.cast;

import com.bitmovin.player.api.source.Source;
import com.bitmovin.player.event.PrivateCastEvent;
import com.bitmovin.player.events.EventSubscriber;
import com.bitmovin.player.source.Disposable;

public interface CastEventEmitter extends EventSubscriber<PrivateCastEvent>, Disposable {
    void emit(String str, Object... objArr);

    void loadSource(Source source, double d);
}
