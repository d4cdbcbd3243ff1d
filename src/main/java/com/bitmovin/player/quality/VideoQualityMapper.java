package com.bitmovin.player.quality;

import com.bitmovin.player.api.media.video.quality.VideoQuality;
import com.bitmovin.player.errors.DeficiencyService2;
import com.bitmovin.player.source.SourceProvider;
import com.bitmovin.player.track.TrackMatcher;

import da.d0_2;

import gb.r0_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Turns the formats of one track group into VideoQuality entries, using the config of the source
 * named by sourceId.
 */
public final class VideoQualityMapper implements TrackQualityMapper {
    private final String sourceId;
    private final DeficiencyService2 deficiencyService;
    private final TrackMatcher mediaFormatFilter;
    private final SourceProvider sourceProvider;

    public VideoQualityMapper(String sourceId, DeficiencyService2 deficiencyService, TrackMatcher mediaFormatFilter, SourceProvider sourceProvider) {
        o6.a_2.e(sourceId, "sourceId");
        o6.a_2.e(deficiencyService, "deficiencyService");
        o6.a_2.e(mediaFormatFilter, "mediaFormatFilter");
        o6.a_2.e(sourceProvider, "sourceProvider");
        this.sourceId = sourceId;
        this.deficiencyService = deficiencyService;
        this.mediaFormatFilter = mediaFormatFilter;
        this.sourceProvider = sourceProvider;
    }

    @Override
    public List<VideoQuality> getVideoQualities(r0_2 trackGroup, bc.k_2.a_2 mappedTrackInfo) {
        VideoQuality videoQuality;
        o6.a_2.e(trackGroup, "trackGroup");
        o6.a_2.e(mappedTrackInfo, "mappedTrackInfo");
        bf.d_2 intRange = te.a_2.q(0, trackGroup.f);
        ArrayList<VideoQuality> destination = new ArrayList<>();
        Iterator it = intRange.iterator();
        // Visits the formats in index order, so the result keeps the group's order.
        while (((bf.e_2) it).h) {
            int formatIndex = ((le.q_2) it).a();
            d0_2 trackFormat = trackGroup.g[formatIndex];
            o6.a_2.d(trackFormat, "trackGroup.getFormat(formatIndex)");
            // A format matched by the filter is reported as a deficiency and left out, so the
            // result can be empty.
            if (this.mediaFormatFilter.matchesTrack(trackFormat, mappedTrackInfo, trackGroup, 2)) {
                VideoQualityMapper2.reportFiltered(this.deficiencyService, trackFormat);
                videoQuality = null;
            } else {
                // The source is looked up by id again for every kept format.
                videoQuality = VideoQualityMapper2.toVideoQuality(trackFormat, this.sourceProvider.getSourceById(this.sourceId).getConfig());
            }
            if (videoQuality != null) {
                destination.add(videoQuality);
            }
        }
        return destination;
    }
}
