/*
 * Supplies one ExoPlayer media source factory per stream kind: HLS, SmoothStreaming, DASH, and
 * progressive for subtitles. Each method builds its factory from the DataSourceFactoryHolder it
 * receives.
 */
package com.bitmovin.player.source4;

import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;

public interface MediaSourceFactories {

    HlsMediaSource.Factory createHlsFactory(DataSourceFactoryHolder dataSourceFactoryHolder);

    SsMediaSource.Factory createSsFactory(DataSourceFactoryHolder dataSourceFactoryHolder);

    DashMediaSource.Factory createDashFactory(DataSourceFactoryHolder dataSourceFactoryHolder);

    ProgressiveMediaSource.Factory createSubtitleFactory(DataSourceFactoryHolder dataSourceFactoryHolder);
}
