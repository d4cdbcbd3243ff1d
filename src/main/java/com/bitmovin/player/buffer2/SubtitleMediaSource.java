/*
 * Builds media sources for side-loaded subtitles. The nested Factory creates the engine's
 * single-sample source for a subtitle configuration and wraps it here, passing along its track ID.
 * Alongside the wrapped source, the constructor builds a Format describing the subtitle, which
 * callers read through getFormat. Call setTrackId before createMediaSource so the ID reaches both
 * the wrapped source and the Format.
 */
package com.bitmovin.player.buffer2;

import com.google.android.exoplayer2.source.MediaPeriod;
import com.google.android.exoplayer2.source.WrappingMediaSource;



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
 * Media source for one subtitle item, wrapping the engine's single sample source; each
 * createPeriod call returns a fresh period of it.
 */
public final class SubtitleMediaSource extends WrappingMediaSource {
    /**
     * Built once in the constructor from the subtitle configuration and never reassigned.
     */
    private final Format format;

    @Override
    public Timeline getInitialTimeline() {
        // Offers no timeline before preparation, so the engine has to wait for the wrapped source
        // to report one.
        return null;
    }

    @Override
    public boolean isSingleWindow() {
        // A subtitle source always maps to exactly one window.
        return true;
    }

    @Override
    public MediaPeriod createPeriod(MediaSource.MediaPeriodId id, Allocator allocator, long startPositionUs) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(allocator, "allocator");
        // Checks its arguments for null, then hands creation to the wrapped single-sample source.
        return super.createPeriod(id, allocator, startPositionUs);
    }

    /**
     * Returns the Format built in the constructor; the null check only asserts what the
     * constructor already guarantees.
     */
    public final Format getFormat() {
        Format format = this.format;
        Intrinsics.checkNotNullExpressionValue(format, "format");
        return format;
    }

    public static final class Factory {
        private final SingleSampleMediaSource.Factory factory;
        /**
         * Kept here as well as in the inner factory because createMediaSource passes it to the
         * constructor as the fallback Format ID.
         */
        private String trackId;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.factory = new SingleSampleMediaSource.Factory(dataSourceFactory);
            Intrinsics.checkNotNullParameter(dataSourceFactory, "dataSourceFactory");
        }

        /**
         * Must run before createMediaSource to take effect; a source created earlier keeps
         * whatever ID was set at that time, and with none set the fallback is null.
         */
        public Factory setTrackId(String trackId) {
            this.trackId = trackId;
            factory.setTrackId(trackId);
            return this;
        }

        public SubtitleMediaSource createMediaSource(MediaItem.SubtitleConfiguration subtitle, long durationUs) {
            Intrinsics.checkNotNullParameter(subtitle, "subtitle");
            String str = this.trackId;
            // For example, with trackId "t1", a subtitle whose id is null and a null mimeType, the
            // Format gets id "t1" and MIME type "text/x-unknown".
            return new SubtitleMediaSource(str, subtitle, factory.createMediaSource(subtitle, durationUs));
        }
    }

    public SubtitleMediaSource(String str, MediaItem.SubtitleConfiguration subItem, MediaSource singleSampleSource) {
        super(singleSampleSource);
        Intrinsics.checkNotNullParameter(subItem, "subtitle");
        // The format the wrapped source gives its one sample, as the engine builds it.
        this.format = new Format.Builder()
                .setSampleMimeType(subItem.mimeType != null ? subItem.mimeType : "text/x-unknown")
                .setLanguage(subItem.language)
                .setSelectionFlags(subItem.selectionFlags)
                .setRoleFlags(subItem.roleFlags)
                .setLabel(subItem.label)
                .setId(subItem.id != null ? subItem.id : str)
                .build();
    }
}
