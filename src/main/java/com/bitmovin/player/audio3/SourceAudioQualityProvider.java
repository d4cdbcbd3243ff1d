/*
 * Builds the AudioQuality list for one source's audio track group. The TrackMatcher checks each
 * format in the group. A match means the format is reported to the deficiency service and left
 * out; otherwise a quality is created from it using the source's config. The output keeps the
 * group's format order, and an empty group gives an empty list.
 */
package com.bitmovin.player.audio3;


import com.bitmovin.player.api.media.audio.quality.AudioQuality;
import com.bitmovin.player.api.source.SourceConfig;
import com.bitmovin.player.errors.DeficiencyService2;
import com.bitmovin.player.source.SourceProvider;
import com.bitmovin.player.source2.FormatListKt;
import com.bitmovin.player.track.TrackMatcher;



import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

public final class SourceAudioQualityProvider implements AudioQualityProvider {
    private final TrackMatcher mediaFormatFilter;
    private final DeficiencyService2 deficiencyService;
    private final SourceConfig sourceConfig;

    public SourceAudioQualityProvider(
        @NotNull String sourceId,
        @NotNull SourceProvider sourceProvider,
        @NotNull TrackMatcher mediaFormatFilter,
        @NotNull DeficiencyService2 deficiencyService
    ) {
        this.mediaFormatFilter = mediaFormatFilter;
        this.deficiencyService = deficiencyService;
        // The source config is looked up once, here, so a source with this id must exist when the
        // provider is built.
        this.sourceConfig = sourceProvider.getSourceById(sourceId).getConfig();
    }

    @Override
    @NotNull
    public List<AudioQuality> getAudioQualities(final TrackGroup trackGroup, final MappingTrackSelector.MappedTrackInfo mappedTrackInfo) {
        Iterable iterable = FormatListKt.toFormatList(trackGroup);
        List<AudioQuality> destination = new ArrayList<>();
        for (Object element : iterable) {
            AudioQuality audioQuality = null;
            final Format format = (Format) element;

            if (this.mediaFormatFilter.matchesTrack(format, mappedTrackInfo, trackGroup, 1)) {
                AudioQualityFiltersKt.reportFilteredQuality(this.deficiencyService, format);
            } else {
                audioQuality = AudioQualityFiltersKt.createAudioQuality(format, this.sourceConfig);
            }

            // Null results, whether from filtering or from createAudioQuality, are not added.
            if (audioQuality != null) {
                destination.add(audioQuality);
            }
        }

        return destination;
    }
}
