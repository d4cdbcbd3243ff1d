package com.bitmovin.player.source4;

import com.bitmovin.player.api.deficiency.SourceWarningCode;
import com.bitmovin.player.api.media.TrackType;
import com.bitmovin.player.api.media.subtitle.SubtitleTrack;
import com.bitmovin.player.buffer2.Player2;
import com.bitmovin.player.buffer2.SubtitleMediaSource;
import com.bitmovin.player.errors.DeficiencyService2;


import java.util.ArrayList;
import java.util.List;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.C;

/**
 * Provides functionality to build [SubtitleMediaSource] from [SubtitleTrack]
 */
public final class SubtitleSourceBuilder implements SubtitleSourceBuilderApi {
    private final DeficiencyService2 deficiencyService;
    private final Player2 exoPlayer;

    /**
     * @param deficiencyService used for reporting potential problems
     * @param exoPlayer used to check for supported track types
     */
    public SubtitleSourceBuilder(DeficiencyService2 deficiencyService, Player2 exoPlayer) {
        this.deficiencyService = deficiencyService;
        this.exoPlayer = exoPlayer;
    }

    /**
     * Builds a [SubtitleMediaSource] for every [subtitleTrack] in [tracks].
     *
     * Tracks that are not of the correct type [TrackType.Text] are ignored.
     * Unsupported tracks are ignored and an appropriate warning is reported.
     * @param tracks the list of tracks that should be used to build a [SubtitleMediaSource].
     * @param dataSourceFactory factory to create data sources used for loading tracks
     * @return list of media sources created from [tracks]
     */
    @Override
    public List<SubtitleMediaSource> createSources(List<? extends SubtitleTrack> tracks, DataSource.Factory dataSourceFactory) {
        // Holds only the accepted sources, in input order. An empty input list gives an empty
        // result.
        ArrayList<SubtitleMediaSource> arrayList = new ArrayList<SubtitleMediaSource>();
        for (SubtitleTrack track : tracks) {
            // Only add supported tracks and report unsupported with warnings
            boolean isTextType = track.getType() == TrackType.Text && track.getUrl() != null && !track.getUrl().isEmpty();
            SubtitleMediaSource subtitleMediaSource = null;
            if (isTextType) {
                MediaItem.SubtitleConfiguration mediaItem = SubtitleTrackUtils.toMediaItem(track);
                if (mediaItem == null) {
                    // No MIME type was given or could be found from the URL, so a warning is
                    // reported with the URL and the track is skipped.
                    deficiencyService.reportWarning(SourceWarningCode.UnsupportedCodecOrFormat, track.getUrl());
                } else {
                    com.bitmovin.player.buffer2.SubtitleMediaSource.Factory factory = new com.bitmovin.player.buffer2.SubtitleMediaSource.Factory(dataSourceFactory);
                    factory.setTrackId(track.getId());
                    // The source is built before the support check because that check needs the
                    // source's format.
                    SubtitleMediaSource source = factory.createMediaSource(mediaItem, C.TIME_UNSET);
                    boolean isSupported = SubtitleTrackUtils.supportsTrack(exoPlayer, source.getFormat());
                    // An unsupported format reports a warning and drops the source, so it never
                    // reaches the result list.
                    if (!isSupported) {
                        deficiencyService.reportWarning(SourceWarningCode.UnsupportedCodecOrFormat, track.getUrl());
                    } else {
                        subtitleMediaSource = source;
                    }
                }
            }
            // Only add valid subtitle media sources
            if (subtitleMediaSource != null) {
                arrayList.add(subtitleMediaSource);
            }
        }
        return arrayList;
    }
}
