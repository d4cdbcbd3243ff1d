package com.bitmovin.player.core2;

/**
 * Playback-side controls for a timed event source. TimedEventScheduler adds scheduling and
 * clearing.
 */
public interface TimedEventTrack<T> {
    void disable();

    void enable();

    void reset();

    void seek(long time);

    void setListener(ve.p_2<? super Long, ? super T, ke.m_2> listener);

    void setOffset(long offset);
}
