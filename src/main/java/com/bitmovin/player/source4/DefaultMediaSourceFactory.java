package com.bitmovin.player.source4;

import com.bitmovin.player.core2.TimeUnits;
import com.bitmovin.player.dash.DashChunkSource;
import com.bitmovin.player.dash.PlayerDashMediaSource;
import com.bitmovin.player.hls.BitmovinHlsMediaSource;
import com.bitmovin.player.hls.RequestTypeDataSourceFactory;
import com.bitmovin.player.manifest.BitmovinDashManifestParser;
import com.bitmovin.player.playlist.BundlePlaylistTracker;
import com.bitmovin.player.runtime.PlayerUtils;
import com.bitmovin.player.source.ConfigService;
import com.bitmovin.player.source2.CompositeLoaderFactory;
import com.bitmovin.player.source2.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;

import kotlin.jvm.internal.Intrinsics;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;

/**
 * Builds per-format media source factories from a holder. Player config is read on each call, so
 * later config changes apply to the next factory built.
 */
public final class DefaultMediaSourceFactory implements MediaSourceFactories {

    private final PlayerDashMediaSource.Listener bitmovinDashMediaSourceTimeDelegate;

    private final ConfigService configService;

    private final CompositeLoaderFactory loaderFactory;

    public DefaultMediaSourceFactory(ConfigService configService, PlayerDashMediaSource.Listener bitmovinDashMediaSourceTimeDelegate, CompositeLoaderFactory loaderFactory) {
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
        // Segments load through the data factory. Playlists go through a tracker that ignores the
        // HLS data source factory it is given and uses the holder's manifest and variant factories
        // instead.
        HlsMediaSource.Factory playlistTrackerFactory = new BitmovinHlsMediaSource.Factory(new RequestTypeDataSourceFactory(factoryHolder.getDataDataSourceFactory()))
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
        double liveEdgeOffset = this.configService.getPlayerConfig().getLiveConfig().getLiveEdgeOffset();
        // A negative offset means unset, and the factory's own presentation delay is kept.
        if (liveEdgeOffset >= 0.0d) {
            factory.setLivePresentationDelayMs(PlayerUtils.secondsToMillis(liveEdgeOffset));
        }
        return factory;
    }

    @Override // com.bitmovin.player.source4.MediaSourceFactories
    public DashMediaSource.Factory createDashFactory(DataSourceFactoryHolder factoryHolder) {
        Intrinsics.checkNotNullParameter(factoryHolder, "factoryHolder");
        Double localDynamicDashWindowUpdateInterval = this.configService.getPlayerConfig().getTweaksConfig().getLocalDynamicDashWindowUpdateInterval();
        Integer windowUpdateIntervalMs = null;
        // A null or negative interval counts as unset. This leaves windowUpdateIntervalMs null so
        // the branch default applies: 100 for low latency, 5000 otherwise. The cast to int drops
        // any fractional milliseconds.
        Double validInterval = localDynamicDashWindowUpdateInterval != null && !(localDynamicDashWindowUpdateInterval.doubleValue() < 0.0d) ? localDynamicDashWindowUpdateInterval : null;
        if (validInterval != null) {
            windowUpdateIntervalMs = Integer.valueOf((int) TimeUnits.secondsToMillisValue(validInterval.doubleValue()));
        }
        PlayerDashMediaSource.Factory dashMediaSourceFactory;
        // In low latency the presentation delay is forced to 0, offset correction is turned off
        // and the time delegate is attached. liveEdgeOffset is not read in this branch.
        if (this.configService.getPlayerConfig().getLiveConfig().getLowLatencyConfig() != null) {
            dashMediaSourceFactory = MediaSourceFactoryHelpersKt.createChunkSourceFactory(factoryHolder, new DashChunkSource.Factory(factoryHolder.getDataDataSourceFactory(), null, 0, 6, null));
            dashMediaSourceFactory.setLivePresentationDelayMs(0L, true);
            dashMediaSourceFactory.setLiveOffsetCorrectionEnabled(false);
            dashMediaSourceFactory.setFallbackTargetLiveOffsetMs(windowUpdateIntervalMs != null ? windowUpdateIntervalMs.intValue() : 100);
            dashMediaSourceFactory.setTimeDelegate(this.bitmovinDashMediaSourceTimeDelegate);
        } else {
            dashMediaSourceFactory = MediaSourceFactoryHelpersKt.createChunkSourceFactory(factoryHolder, new DashChunkSource.Factory(factoryHolder.getDataDataSourceFactory(), null, 0, 6, null));
            double liveEdgeOffset = this.configService.getPlayerConfig().getLiveConfig().getLiveEdgeOffset();
            if (liveEdgeOffset >= 0.0d) {
                // Only a non-negative liveEdgeOffset overrides the delay, as for Smooth.
                dashMediaSourceFactory.setLivePresentationDelayMs(PlayerUtils.secondsToMillis(liveEdgeOffset), true);
            }
            dashMediaSourceFactory.setFallbackTargetLiveOffsetMs(windowUpdateIntervalMs != null ? windowUpdateIntervalMs.intValue() : 5000);
        }
        // Both branches share the manifest parser and the loader factory.
        DashMediaSource.Factory factory = dashMediaSourceFactory.setManifestParser(new BitmovinDashManifestParser())
                .setCompositeSequenceableLoaderFactory(this.loaderFactory);
        Intrinsics.checkNotNullExpressionValue(factory, "dashMediaSourceFactory\n \u2026derFactory(loaderFactory)");
        return factory;
    }

    @Override // com.bitmovin.player.source4.MediaSourceFactories
    public ProgressiveMediaSource.Factory createSubtitleFactory(DataSourceFactoryHolder factoryHolder) {
        Intrinsics.checkNotNullParameter(factoryHolder, "factoryHolder");
        // Progressive media reads everything, including the container, through the data factory.
        return new ProgressiveMediaSource.Factory(factoryHolder.getDataDataSourceFactory());
    }

    /**
     * Runs only when the HLS factory builds its tracker. The variant factory must be non-null
     * here, and DefaultDataSourceFactoryProvider creates it only for HLS sources.
     */
    private static final ob.i_2 buildPlaylistTracker(DataSourceFactoryHolder dataSourceFactoryHolder, mb.f_2 hlsDataSourceFactory, LoadErrorHandlingPolicy loadErrorHandlingPolicy, ob.h_2 playlistParserFactory) {
        Intrinsics.checkNotNullParameter(dataSourceFactoryHolder, "$factoryHolder");
        Intrinsics.checkNotNullParameter(hlsDataSourceFactory, "$noName_0");
        Intrinsics.checkNotNullParameter(loadErrorHandlingPolicy, "loadErrorHandlingPolicy");
        Intrinsics.checkNotNullParameter(playlistParserFactory, "playlistParserFactory");
        mb.c_2 manifestDataSourceFactory = new mb.c_2(dataSourceFactoryHolder.getManifestDataSourceFactory());
        DataSource.Factory variantDataSourceFactory = dataSourceFactoryHolder.getVariantDataSourceFactory();
        Intrinsics.checkNotNull(variantDataSourceFactory);
        return new BundlePlaylistTracker(manifestDataSourceFactory, new mb.c_2(variantDataSourceFactory), loadErrorHandlingPolicy, playlistParserFactory);
    }

    public static ob.i_2 createPlaylistTracker(DataSourceFactoryHolder dataSourceFactoryHolder, mb.f_2 hlsDataSourceFactory, LoadErrorHandlingPolicy loadErrorHandlingPolicy, ob.h_2 playlistParserFactory) {
        return buildPlaylistTracker(dataSourceFactoryHolder, hlsDataSourceFactory, loadErrorHandlingPolicy, playlistParserFactory);
    }
}
