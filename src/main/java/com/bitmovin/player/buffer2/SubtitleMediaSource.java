package com.bitmovin.player.buffer2;

import com.bitmovin.player.source2.NoStreamKeysMediaSource;



import kotlin.jvm.internal.Intrinsics;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;

/**
 * Media source for one subtitle item; each createPeriod call returns a fresh
 * NoStreamKeysMediaSource.
 */
public final class SubtitleMediaSource extends SingleSampleMediaSource {

    @Override
    public Timeline getInitialTimeline() {
        // No timeline is offered up front, so callers of getInitialTimeline must handle null.
        return null;
    }

    @Override
    public boolean isSingleWindow() {
        return true;
    }

    @Override
    public NoStreamKeysMediaSource createPeriod(MediaSource.MediaPeriodId id, Allocator allocator, long startPositionUs) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(allocator, "allocator");
        // Each period gets its own event dispatcher built for id; the other settings come from
        // fields set by the superclass constructor.
        return new NoStreamKeysMediaSource(dataSpec, dataSourceFactory, transferListener, format, durationUs, loadErrorHandlingPolicy, createEventDispatcher(id), treatLoadErrorsAsEndOfStream);
    }

    public final Format getFormat() {
        Format format = this.format;
        Intrinsics.checkNotNullExpressionValue(format, "format");
        return format;
    }

    public static final class Factory extends SingleSampleMediaSource.Factory {
        public Factory(DataSource.Factory dataSourceFactory) {
            super(dataSourceFactory);
            Intrinsics.checkNotNullParameter(dataSourceFactory, "dataSourceFactory");
        }

        @Override
        public SubtitleMediaSource createMediaSource(MediaItem.SubtitleConfiguration subtitle, long durationUs) {
            Intrinsics.checkNotNullParameter(subtitle, "subtitle");
            String str = this.trackId;
            DataSource.Factory factory = this.dataSourceFactory;
            Intrinsics.checkNotNullExpressionValue(factory, "dataSourceFactory");
            LoadErrorHandlingPolicy loadErrorHandlingPolicy = this.loadErrorHandlingPolicy;
            Intrinsics.checkNotNullExpressionValue(loadErrorHandlingPolicy, "loadErrorHandlingPolicy");
            return new SubtitleMediaSource(str, subtitle, factory, durationUs, loadErrorHandlingPolicy, this.treatLoadErrorsAsEndOfStream, this.tag);
        }
    }

    public SubtitleMediaSource(String str, MediaItem.SubtitleConfiguration subItem, DataSource.Factory dataSourceFactory, long durationUs, LoadErrorHandlingPolicy loadErrorHandlingPolicy, boolean treatLoadErrorsAsEndOfStream, Object tag) {
        super(str, subItem, dataSourceFactory, durationUs, loadErrorHandlingPolicy, treatLoadErrorsAsEndOfStream, tag);
        Intrinsics.checkNotNullParameter(subItem, "subtitle");
        Intrinsics.checkNotNullParameter(dataSourceFactory, "dataSourceFactory");
        Intrinsics.checkNotNullParameter(loadErrorHandlingPolicy, "loadErrorHandlingPolicy");
    }
}
