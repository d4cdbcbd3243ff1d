/*
 * Interface for a timed track that can be enabled, disabled, reset, sought and offset. Its
 * listener receives a Long and a value of the track's type.
 */
package com.bitmovin.player.core2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public interface TimedEventTrack<T> {
    void disable();

    void enable();

    void reset();

    void seek(long time);

    void setListener(Function2<? super Long, ? super T, Unit> listener);

    void setOffset(long offset);
}
