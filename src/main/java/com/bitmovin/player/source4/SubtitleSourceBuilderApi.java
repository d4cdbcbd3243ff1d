/*
 * Builds subtitle media sources from a list of subtitle tracks, using the given data source
 * factory.
 */
package com.bitmovin.player.source4;

import com.bitmovin.player.api.media.subtitle.SubtitleTrack;
import com.bitmovin.player.buffer2.SubtitleMediaSource;

import java.util.List;
import com.google.android.exoplayer2.upstream.DataSource;

public interface SubtitleSourceBuilderApi {
    List<SubtitleMediaSource> createSources(List<? extends SubtitleTrack> tracks, DataSource.Factory dataSourceFactory);
}
