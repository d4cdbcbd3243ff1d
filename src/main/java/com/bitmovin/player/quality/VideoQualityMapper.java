/*
 * Converts each format of a track group into a VideoQuality for the source with the stored id.
 * Each format is first checked by the track matcher. A match is reported to the deficiency service
 * and dropped, and every other format is converted using the source's config. The result keeps the
 * track group's format order, without the dropped formats.
 */
package com.bitmovin.player.quality;

import com.bitmovin.player.api.media.video.quality.VideoQuality;
import com.bitmovin.player.errors.DeficiencyService2;
import com.bitmovin.player.source.SourceProvider;
import com.bitmovin.player.track.TrackMatcher;



import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.IntIterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

public final class VideoQualityMapper implements TrackQualityMapper {
    private final String sourceId;
    private final DeficiencyService2 deficiencyService;
    private final TrackMatcher mediaFormatFilter;
    private final SourceProvider sourceProvider;

    public VideoQualityMapper(String sourceId, DeficiencyService2 deficiencyService, TrackMatcher mediaFormatFilter, SourceProvider sourceProvider) {
        Intrinsics.checkNotNullParameter(sourceId, "sourceId");
        Intrinsics.checkNotNullParameter(deficiencyService, "deficiencyService");
        Intrinsics.checkNotNullParameter(mediaFormatFilter, "mediaFormatFilter");
        Intrinsics.checkNotNullParameter(sourceProvider, "sourceProvider");
        this.sourceId = sourceId;
        this.deficiencyService = deficiencyService;
        this.mediaFormatFilter = mediaFormatFilter;
        this.sourceProvider = sourceProvider;
    }

    @Override
    public List<VideoQuality> getVideoQualities(TrackGroup trackGroup, MappingTrackSelector.MappedTrackInfo mappedTrackInfo) {
        VideoQuality videoQuality;
        Intrinsics.checkNotNullParameter(trackGroup, "trackGroup");
        Intrinsics.checkNotNullParameter(mappedTrackInfo, "mappedTrackInfo");
        // Indexes run from 0 up to, but not including, the group length, so an empty group yields
        // an empty list.
        IntRange intRange = RangesKt.until(0, trackGroup.length);
        ArrayList<VideoQuality> destination = new ArrayList<>();
        Iterator it = intRange.iterator();
        while (it.hasNext()) {
            int formatIndex = ((IntIterator) it).nextInt();
            Format trackFormat = trackGroup.getFormat(formatIndex);
            Intrinsics.checkNotNullExpressionValue(trackFormat, "trackGroup.getFormat(formatIndex)");
            // A true result from the matcher excludes the format: it is reported and produces no
            // quality.
            if (this.mediaFormatFilter.matchesTrack(trackFormat, mappedTrackInfo, trackGroup, 2)) {
                VideoQualityMapperKt.reportFiltered(this.deficiencyService, trackFormat);
                videoQuality = null;
            } else {
                // The source is looked up by id for every format, so each conversion uses the
                // config that is current at that moment.
                videoQuality = VideoQualityMapperKt.toVideoQuality(trackFormat, this.sourceProvider.getSourceById(this.sourceId).getConfig());
            }
            // Only non-null qualities are added, so excluded formats leave no gap in the list.
            if (videoQuality != null) {
                destination.add(videoQuality);
            }
        }
        return destination;
    }
}
