package com.bitmovin.player.buffer2;

import com.bitmovin.player.source2.NoStreamKeysMediaSource;

import da.d0_2;
import da.j0_2;
import da.n1_2;

import dc.b0_2;
import dc.l_2;

import gb.p0_2;
import gb.u_2;

/**
 * Media source for one subtitle item; each createPeriod call returns a fresh
 * NoStreamKeysMediaSource.
 */
public final class SubtitleMediaSource extends p0_2 {

    @Override
    public n1_2 getInitialTimeline() {
        // No timeline is offered up front, so callers of getInitialTimeline must handle null.
        return null;
    }

    @Override
    public boolean isSingleWindow() {
        return true;
    }

    @Override
    public NoStreamKeysMediaSource createPeriod(u_2.a_2 id, dc.b_2 allocator, long startPositionUs) {
        o6.a_2.e(id, "id");
        o6.a_2.e(allocator, "allocator");
        // Each period gets its own event dispatcher built for id; the other settings come from
        // fields set by the superclass constructor.
        return new NoStreamKeysMediaSource(dataSpec, dataSourceFactory, transferListener, format, durationUs, loadErrorHandlingPolicy, createEventDispatcher(id), treatLoadErrorsAsEndOfStream);
    }

    public final d0_2 getFormat() {
        d0_2 format = this.format;
        o6.a_2.d(format, "format");
        return format;
    }

    public static final class Factory extends p0_2.a_2 {
        public Factory(l_2.a_2 dataSourceFactory) {
            super(dataSourceFactory);
            o6.a_2.e(dataSourceFactory, "dataSourceFactory");
        }

        @Override
        public SubtitleMediaSource createMediaSource(j0_2.k_2 subtitle, long durationUs) {
            o6.a_2.e(subtitle, "subtitle");
            String str = this.trackId;
            l_2.a_2 factory = this.dataSourceFactory;
            o6.a_2.d(factory, "dataSourceFactory");
            b0_2 loadErrorHandlingPolicy = this.loadErrorHandlingPolicy;
            o6.a_2.d(loadErrorHandlingPolicy, "loadErrorHandlingPolicy");
            return new SubtitleMediaSource(str, subtitle, factory, durationUs, loadErrorHandlingPolicy, this.treatLoadErrorsAsEndOfStream, this.tag);
        }
    }

    public SubtitleMediaSource(String str, j0_2.k_2 subItem, l_2.a_2 dataSourceFactory, long durationUs, b0_2 loadErrorHandlingPolicy, boolean treatLoadErrorsAsEndOfStream, Object tag) {
        super(str, subItem, dataSourceFactory, durationUs, loadErrorHandlingPolicy, treatLoadErrorsAsEndOfStream, tag);
        o6.a_2.e(subItem, "subtitle");
        o6.a_2.e(dataSourceFactory, "dataSourceFactory");
        o6.a_2.e(loadErrorHandlingPolicy, "loadErrorHandlingPolicy");
    }
}
