/*
 * Turns a DataSourceFactoryHolder into ExoPlayer media source factories for each format, reading
 * live and tweak settings from ConfigService on every call. HLS loads segments through the data
 * factory and playlists through the manifest factory via a custom tracker factory. DASH and Smooth
 * factories come from helper functions and take their live offset from the live config.
 * Progressive content uses a plain factory over the data route. The HLS, Smooth and DASH factories
 * share the same composite loader factory.
 */
package com.bitmovin.player.source4;

import com.bitmovin.player.core2.TimeUnits;
import com.bitmovin.player.dash.DashChunkSource;
import com.bitmovin.player.dash.UtcTimeDelegate;
import com.bitmovin.player.hls.RequestTypeDataSourceFactory;
import com.bitmovin.player.runtime.PlayerUtils;
import com.bitmovin.player.source.ConfigService;
import com.bitmovin.player.source2.CompositeLoaderFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.manifest.DashManifestParser;
import com.google.android.exoplayer2.source.hls.DefaultHlsDataSourceFactory;
import com.google.android.exoplayer2.source.hls.HlsDataSourceFactory;
import com.google.android.exoplayer2.source.hls.playlist.DefaultHlsPlaylistTracker;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParserFactory;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistTracker;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;

import kotlin.jvm.internal.Intrinsics;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;

public final class DefaultMediaSourceFactory implements MediaSourceFactories {

    private final UtcTimeDelegate bitmovinDashMediaSourceTimeDelegate;

    private final ConfigService configService;

    private final CompositeLoaderFactory loaderFactory;

    public DefaultMediaSourceFactory(ConfigService configService, UtcTimeDelegate bitmovinDashMediaSourceTimeDelegate, CompositeLoaderFactory loaderFactory) {
        Intrinsics.checkNotNullParameter(configService, "configService");
        Intrinsics.checkNotNullParameter(bitmovinDashMediaSourceTimeDelegate, "bitmovinDashMediaSourceTimeDelegate");
        Intrinsics.checkNotNullParameter(loaderFactory, "loaderFactory");
        this.configService = configService;
        this.bitmovinDashMediaSourceTimeDelegate = bitmovinDashMediaSourceTimeDelegate;
        this.loaderFactory = loaderFactory;
    }

    @Override // com.bitmovin.player.source4.MediaSourceFactories
    public HlsMediaSource.Factory createHlsFactory(DataSourceFactoryHolder factoryHolder) {
        Intrinsics.checkNotNullParameter(factoryHolder, "factoryHolder");
        // Segments load through the data route wrapped in RequestTypeDataSourceFactory, and the
        // extractor choice follows the filetype-fallback tweak. The tracker lambda captures the
        // holder, so playlists use the holder's manifest factory rather than the HLS data source
        // factory that ExoPlayer passes in.
        HlsMediaSource.Factory playlistTrackerFactory = new HlsMediaSource.Factory(new RequestTypeDataSourceFactory(factoryHolder.getDataDataSourceFactory()))
                .setExtractorFactory(MediaSourceFactoryHelpersKt.createBufferPolicy(this.configService.getPlayerConfig().getTweaksConfig().getUseFiletypeExtractorFallbackForHls()))
                .setCompositeSequenceableLoaderFactory(this.loaderFactory)
                .setPlaylistTrackerFactory((hlsDataSourceFactory, loadErrorHandlingPolicy, playlistParserFactory) -> createPlaylistTracker(factoryHolder, hlsDataSourceFactory, loadErrorHandlingPolicy, playlistParserFactory));
        Intrinsics.checkNotNullExpressionValue(playlistTrackerFactory, "Factory(BitmovinHlsDataS\u2026y\n            )\n        }");
        return playlistTrackerFactory;
    }

    @Override // com.bitmovin.player.source4.MediaSourceFactories
    public SsMediaSource.Factory createSsFactory(DataSourceFactoryHolder factoryHolder) {
        Intrinsics.checkNotNullParameter(factoryHolder, "factoryHolder");
        SsMediaSource.Factory factory = MediaSourceFactoryHelpersKt.createMediaSourceFactory(factoryHolder).setCompositeSequenceableLoaderFactory(this.loaderFactory);
        Intrinsics.checkNotNullExpressionValue(factory, "createBitmovinSsMediaSou\u2026derFactory(loaderFactory)");
        // Seconds from the live config; a negative value means unset and keeps the factory's
        // default delay.
        double liveEdgeOffset = this.configService.getPlayerConfig().getLiveConfig().getLiveEdgeOffset();
        // For example, -1 skips the setter, while 0 explicitly sets a zero delay.
        if (liveEdgeOffset >= 0.0d) {
            factory.setLivePresentationDelayMs(PlayerUtils.secondsToMillis(liveEdgeOffset));
        }
        return factory;
    }

    @Override // com.bitmovin.player.source4.MediaSourceFactories
    public DashMediaSource.Factory createDashFactory(DataSourceFactoryHolder factoryHolder) {
        Intrinsics.checkNotNullParameter(factoryHolder, "factoryHolder");
        // Null means the tweak is not configured.
        Double localDynamicDashWindowUpdateInterval = this.configService.getPlayerConfig().getTweaksConfig().getLocalDynamicDashWindowUpdateInterval();
        Integer windowUpdateIntervalMs = null;
        // A null or negative interval counts as unset and leaves windowUpdateIntervalMs null. The
        // engine's stock DASH factory takes no window update interval, so the value is not applied.
        // The cast to int drops any fractional milliseconds.
        Double validInterval = localDynamicDashWindowUpdateInterval != null && !(localDynamicDashWindowUpdateInterval.doubleValue() < 0.0d) ? localDynamicDashWindowUpdateInterval : null;
        if (validInterval != null) {
            windowUpdateIntervalMs = Integer.valueOf((int) TimeUnits.secondsToMillisValue(validInterval.doubleValue()));
        }
        DashMediaSource.Factory dashMediaSourceFactory;
        // In low latency the presentation delay is forced to 0; the stock factory has no hook for
        // the time delegate. liveEdgeOffset is not read in this branch.
        if (this.configService.getPlayerConfig().getLiveConfig().getLowLatencyConfig() != null) {
            // Both branches build the chunk source factory the same way; only the fallback live
            // offset differs.
            dashMediaSourceFactory = MediaSourceFactoryHelpersKt.createChunkSourceFactory(factoryHolder, new DashChunkSource.Factory(factoryHolder.getDataDataSourceFactory()));
            dashMediaSourceFactory.setFallbackTargetLiveOffsetMs(0L);
        } else {
            dashMediaSourceFactory = MediaSourceFactoryHelpersKt.createChunkSourceFactory(factoryHolder, new DashChunkSource.Factory(factoryHolder.getDataDataSourceFactory()));
            // Read only when low latency is off. A negative value leaves ExoPlayer's default
            // fallback offset, and 0 sets it to 0 ms.
            double liveEdgeOffset = this.configService.getPlayerConfig().getLiveConfig().getLiveEdgeOffset();
            if (liveEdgeOffset >= 0.0d) {
                dashMediaSourceFactory.setFallbackTargetLiveOffsetMs(PlayerUtils.secondsToMillis(liveEdgeOffset));
            }
        }
        // The stock DashManifestParser is set explicitly, and the shared loader factory is
        // attached after the offset step in both branches.
        DashMediaSource.Factory factory = dashMediaSourceFactory.setManifestParser(new DashManifestParser())
                .setCompositeSequenceableLoaderFactory(this.loaderFactory);
        Intrinsics.checkNotNullExpressionValue(factory, "dashMediaSourceFactory\n \u2026derFactory(loaderFactory)");
        return factory;
    }

    @Override // com.bitmovin.player.source4.MediaSourceFactories
    public ProgressiveMediaSource.Factory createSubtitleFactory(DataSourceFactoryHolder factoryHolder) {
        Intrinsics.checkNotNullParameter(factoryHolder, "factoryHolder");
        // Progressive sources get no loader factory and no live settings, only the data route.
        return new ProgressiveMediaSource.Factory(factoryHolder.getDataDataSourceFactory());
    }

    /**
     * Ignores the HLS data source factory it is given. Intrinsics.checkNotNull throws a
     * NullPointerException when the holder has no variant factory, so an HLS holder must carry
     * one; the default provider creates it only for HLS sources. Playlists are then tracked
     * through the manifest route.
     */
    private static final HlsPlaylistTracker buildPlaylistTracker(DataSourceFactoryHolder dataSourceFactoryHolder, HlsDataSourceFactory hlsDataSourceFactory, LoadErrorHandlingPolicy loadErrorHandlingPolicy, HlsPlaylistParserFactory playlistParserFactory) {
        Intrinsics.checkNotNullParameter(dataSourceFactoryHolder, "$factoryHolder");
        Intrinsics.checkNotNullParameter(hlsDataSourceFactory, "$noName_0");
        Intrinsics.checkNotNullParameter(loadErrorHandlingPolicy, "loadErrorHandlingPolicy");
        Intrinsics.checkNotNullParameter(playlistParserFactory, "playlistParserFactory");
        HlsDataSourceFactory manifestDataSourceFactory = new DefaultHlsDataSourceFactory(dataSourceFactoryHolder.getManifestDataSourceFactory());
        DataSource.Factory variantDataSourceFactory = dataSourceFactoryHolder.getVariantDataSourceFactory();
        Intrinsics.checkNotNull(variantDataSourceFactory);
        return new DefaultHlsPlaylistTracker(manifestDataSourceFactory, loadErrorHandlingPolicy, playlistParserFactory);
    }

    /**
     * Static entry point the HLS tracker lambda calls; it delegates unchanged.
     */
    public static HlsPlaylistTracker createPlaylistTracker(DataSourceFactoryHolder dataSourceFactoryHolder, HlsDataSourceFactory hlsDataSourceFactory, LoadErrorHandlingPolicy loadErrorHandlingPolicy, HlsPlaylistParserFactory playlistParserFactory) {
        return buildPlaylistTracker(dataSourceFactoryHolder, hlsDataSourceFactory, loadErrorHandlingPolicy, playlistParserFactory);
    }
}
